/*
 * Uses the same row layout as the local image list, but here each CommonImageView path is an image
 * URL. setData hands that URL to Universal Image Loader, which fetches the image and shows it in
 * the servicer_image view asynchronously, while the name text is set at once.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CommonImageView;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class CommonImageViewNetAdapter extends BaseListAdapter<CommonImageView> {

    public CommonImageViewNetAdapter(Context context, List<CommonImageView> msgList) {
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
        // position must be a valid index into list, or get throws.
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
        //网络
        ImageLoader.getInstance().displayImage(item.getPath(), goods_image, ImageLoadOptions.getPhotoOptions());
        goods_name.setText(item.getName());

    }


}
