/*
 * Binds MsgNewsinfo items to rows of a news list. bindView takes the item at the given position
 * and inflates a news_item_mainlist row for it. setData then looks up the image, title and source
 * views in that row and fills them from the item, with the picture loaded asynchronously through
 * the shared ImageLoader.
 */
package com.alvinor.mtbs.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgNewsinfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 新闻栏目适配器
 */
@SuppressLint("InflateParams")
public class NewsMainListAdapter extends BaseListAdapter<MsgNewsinfo> {

    public NewsMainListAdapter(Context context, List<MsgNewsinfo> msgList) {
        super(context, msgList);
    }


    private View createViewByType() {
        // Inflating with a null parent means the root view's layout params from the XML are not
        // resolved against a parent, which is why the class suppresses the InflateParams lint
        // check.
        return mInflater.inflate(R.layout.news_item_mainlist, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        MsgNewsinfo item = list.get(position);
        View view = null;
        if (view == null) {
            view = this.createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(MsgNewsinfo item, View convertView, int position) {
        LinearLayout layout = (LinearLayout) ViewHolder.get(convertView, R.id.newslist_layout);
        ImageView news_image = (ImageView) ViewHolder.get(convertView, R.id.news_image);
        TextView news_title = (TextView) ViewHolder.get(convertView, R.id.news_title);
        TextView news_source = (TextView) ViewHolder.get(convertView, R.id.news_source);

        // The image goes through the Universal Image Loader singleton, using getPicureName as the
        // image URI and the shared photo display options.
        ImageLoader.getInstance().displayImage(item.getPicureName(), news_image, ImageLoadOptions.getPhotoOptions());
        news_source.setText(item.getSource());
        news_title.setText(item.getTitle());
    }

}
