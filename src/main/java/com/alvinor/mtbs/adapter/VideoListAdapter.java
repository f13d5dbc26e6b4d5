package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.VideoDetailActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.V_Videos;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 视频列表: 封面、标题、播放次数、时长; 点一行打开该视频的详情
 */
@SuppressLint("InflateParams")
public class VideoListAdapter extends BaseListAdapter<V_Videos> {

	public VideoListAdapter(Context context, List<V_Videos> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.video_list_item, null);
		}
		final V_Videos item = list.get(position);
		ImageView video_img = ViewHolder.get(view, R.id.video_img);
		TextView video_title = ViewHolder.get(view, R.id.video_title);
		TextView video_count = ViewHolder.get(view, R.id.video_count);
		TextView video_time = ViewHolder.get(view, R.id.video_time);
		ImageLoader.getInstance().displayImage(item.getV_ImgSrc(), video_img, ImageLoadOptions.getPhotoOptions());
		video_title.setText(item.getV_Title());
		video_count.setText(String.valueOf(item.getV_ClickCount()));
		video_time.setText(item.getV_Time());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the video's id goes under "CityId", the key VideoDetailActivity reads
				Intent intent = new Intent(mContext, VideoDetailActivity.class);
				intent.putExtra("title", item.getV_Title());
				intent.putExtra("CityId", item.getV_Id());
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
