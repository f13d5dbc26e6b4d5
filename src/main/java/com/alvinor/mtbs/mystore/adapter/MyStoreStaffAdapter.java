/*
 * Fills mystore_staff_list_item rows from a list of SaleInfo, inflating a new row for each
 * bindView call. setData loads the row image from the item's imgMain field through the shared
 * ImageLoader. The name, sex, like-count and action views get fixed literal text, identical on
 * every row.
 */
package com.alvinor.mtbs.mystore.adapter;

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
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * The null parent passed to inflate triggers lint's InflateParams warning, which this suppresses;
 * the row root's layout_* attributes are dropped.
 */
@SuppressLint("InflateParams")
public class MyStoreStaffAdapter extends BaseListAdapter<SaleInfo> {

    public MyStoreStaffAdapter(Context context, List<SaleInfo> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.mystore_staff_list_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // The list and mInflater fields come from BaseListAdapter; position must be inside the
        // list's bounds.
        SaleInfo item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);

        return view;
    }

    private void setData(SaleInfo item, View convertView, int position) {
        ImageView staff_image = (ImageView) ViewHolder.get(convertView, R.id.staff_image);
        TextView staff_name = (TextView) ViewHolder.get(convertView, R.id.staff_name);
        TextView staff_sex = (TextView) ViewHolder.get(convertView, R.id.staff_sex);
        TextView staff_like = (TextView) ViewHolder.get(convertView, R.id.staff_like);
        TextView staff_watch = (TextView) ViewHolder.get(convertView, R.id.staff_watch);

        // imgMain is the only value read from the item; the four text views below do not depend on
        // position.
        ImageLoader.getInstance().displayImage(item.imgMain, staff_image, ImageLoadOptions.getPhotoOptions());
        staff_name.setText("万能");
        staff_sex.setText("男");
        staff_like.setText("345");
        staff_watch.setText("看一看");

    }

}
