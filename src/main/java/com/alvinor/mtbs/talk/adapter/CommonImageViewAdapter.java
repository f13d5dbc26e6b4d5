/*
 * Shows CommonImageView entries as image tiles and opens a full-screen viewer when one is tapped.
 * bindView inflates a new tile for every position. setData loads the item's path into the tile
 * through the shared ImageLoader. It then attaches a click listener that starts
 * CommonNetPhotoActivity with that path in the "imgurl" extra.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CommonNetPhotoActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CommonImageView;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class CommonImageViewAdapter extends BaseListAdapter<CommonImageView> {

    public CommonImageViewAdapter(Context context, List<CommonImageView> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        View view;
        // Inflating with a null parent means the tile's root layout attributes are not resolved
        // against the list; the InflateParams suppression on the class covers this.
        view = mInflater.inflate(R.layout.common_item_imageview, null);
        return view;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        CommonImageView item =  list.get(position);
        View view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final CommonImageView item, View convertView, int position) {

        ImageView goods_image = ViewHolder.get(convertView, R.id.servicer_image);
        // The path is trimmed before loading, so getPath() must not be null. The click handler
        // below passes the path as stored, without trimming.
        ImageLoader.getInstance().displayImage(item.getPath().trim(),goods_image, ImageLoadOptions.getPhotoOptions());

        goods_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // mContext starts the activity, so the context given to the constructor must be
                // able to launch activities.
                Intent intent = new Intent(mContext, CommonNetPhotoActivity.class);
                intent.putExtra("imgurl", item.getPath());
                mContext.startActivity(intent);
            }
        });
    }
}
