/*
 * Shows a list of event images, one per IconInfo, using only its ImgUrl; the title and link fields
 * are not read, and rows get no click handling here. bindView inflates index_event_item for every
 * position. setData then hands the URL and the image view to the shared ImageLoader with the photo
 * display options, which loads the picture asynchronously.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @Package com.alvinor.mtbs.adapter
 * @Description 首页活动图片列表
 */
@SuppressLint("InflateParams")
public class IndexEventAdapter extends BaseListAdapter<IconInfo> {

	public IndexEventAdapter(Context context, List<IconInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.index_event_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final IconInfo item = list.get(position);
		// A new row is inflated on each call; convertView is not reused.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final IconInfo item, View convertView, int position) {
		ImageView event_image = ViewHolder.get(convertView, R.id.event_image);
		ImageLoader.getInstance().displayImage(item.ImgUrl, event_image, ImageLoadOptions.getPhotoOptions());

	}

}
