/*
 * Shows video menu entries as an icon with a title, and tapping the icon opens VideoLevelActivity
 * for that entry. setData binds each V_Menu and attaches the click listener, which uses the
 * context saved by the constructor to build and start the Intent.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.VideoLevelActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.V_Menu;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class VideoAdapter extends BaseListAdapter<V_Menu> {
	/**
	 * The same context that was given to the superclass, kept here to build and start the Intent.
	 */
	private Context mContext;

	public VideoAdapter(Context context, List<V_Menu> list) {
		super(context, list);
		mContext = context;
	}

	private View createViewByType() {
		return  mInflater.inflate(R.layout.icon_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new icon_item row instead of recycling convertView.
		View view = null;
		final V_Menu item = list.get(position);
		if (0 == 0) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(final V_Menu item, View convertView, int position) {
		ImageView icon = ViewHolder.get(convertView,R.id.icon);
		TextView text = ViewHolder.get(convertView,R.id.text);
		text.setText(item.getTitle());
		ImageLoader.getInstance().displayImage(item.getImg(), icon,ImageLoadOptions.getPhotoOptions());
		// Only the icon reacts to taps; the title text has no listener.
		icon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoLevelActivity.class);
				// The entry's id is passed under the key CityId and its title under Title.
				intent.putExtra("CityId", item.getId());
				intent.putExtra("Title", item.getTitle());
				mContext.startActivity(intent);
			}
		});
	}
}
