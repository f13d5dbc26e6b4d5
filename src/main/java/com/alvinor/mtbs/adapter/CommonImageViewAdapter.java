/*
 * Lists local images with a caption. Each CommonImageView gives a file path and a name, and
 * setData decodes that file from storage and puts the bitmap and name into a freshly inflated
 * servicer_item_list row. bindView is the entry point the base adapter calls for each position.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CommonImageView;

import java.util.List;

@SuppressLint("InflateParams")
public class CommonImageViewAdapter extends BaseListAdapter<CommonImageView> {

    public CommonImageViewAdapter(Context context, List<CommonImageView> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater
                .inflate(R.layout.servicer_item_list, null);
    }

    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final CommonImageView item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final CommonImageView item, final View convertView,
                         int position) {
        final ImageView goods_image = ViewHolder.get(convertView,
                R.id.servicer_image);
        final TextView goods_name = ViewHolder.get(convertView,
                R.id.servicer_name);
        //本地
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes every second pixel in each direction, so a 4000x3000 photo
        // becomes a 2000x1500 bitmap using a quarter of the memory.
        options.inSampleSize = 2;
        // The path is trimmed first, so it must not be null. If the file can't be decoded,
        // decodeFile returns null and the image view is left empty.
        Bitmap bm = BitmapFactory.decodeFile(item.getPath().trim(), options);

        goods_image.setImageBitmap(bm);
        goods_name.setText(item.getName());

    }

}
