/*
 * Renders each MsgPost as a feed row showing the poster's avatar and nickname, the post title, its
 * time, and its pictures as either one large image or a grid. bindView inflates a row and passes
 * it to setData. setData finds the widgets through ViewHolder, fills them and wires the taps: the
 * avatar opens TalkStartTalkingActivity with the poster's user id, and a single photo opens
 * CommonNetPhotoActivity with its URL. The constructor needs a TalkFriendsRingListActivity as the
 * Context.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CommonNetPhotoActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CommonImageView;
import com.alvinor.mtbs.talk.activity.TalkFriendsRingListActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.MsgPost;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams"})
public class TalkFriendsRingListAdapter extends BaseListAdapter<MsgPost> {
	private static final String TAG = "TalkFriendsRingListAdapter";
	private TalkFriendsRingListActivity temp;

	public TalkFriendsRingListAdapter(Context context, List<MsgPost> msgList) {
		super(context, msgList);
		// The cast throws ClassCastException if any other kind of Context is passed in.
		temp = (TalkFriendsRingListActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.item_friendsring_list, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view is still null at the check below, so every call inflates a new row and convertView
		// is never reused.
		View view = null;
		MsgPost item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void setData(final MsgPost item, View convertView, int position) {
		ImageView iv_header = ((ImageView) ViewHolder.get(convertView, R.id.iv_header));
		TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_comment = (TextView) ViewHolder
				.get(convertView, R.id.tv_comment);
		ImageView iv_photo = (ImageView) ViewHolder.get(convertView, R.id.iv_photo);
		TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
		ImageView iv_good = (ImageView) ViewHolder.get(convertView, R.id.iv_good);
		GridView gv_photos_view = (GridView) ViewHolder.get(convertView, R.id.gv_photos);
		
		// This has the same id as gv_photos_view, so both variables name one GridView.
		GridView gv_photos = (GridView) ViewHolder.get(convertView, R.id.gv_photos);
		// The list goes to the grid adapter while it is still empty and is only filled later, in
		// the multi-image branch.
		List<CommonImageView> itemList = new ArrayList<CommonImageView>();
		CommonImageViewAdapter adapter=new CommonImageViewAdapter(mContext, itemList);
		gv_photos.setAdapter(adapter);
		ImageLoader.getInstance().displayImage(
				item.getUser().getHeadImg(), iv_header,
				ImageLoadOptions.getPhotoOptions());
		iv_header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,TalkStartTalkingActivity.class);
				intent.putExtra("userid", item.getUser().getUserId());
				mContext.startActivity(intent);
			}
		});
		tv_name.setText(item.getUser().getNickName());
		tv_comment.setText(item.getTitle());
		// Exactly one image uses the large ImageView, and zero, two or more go to the grid. With
		// zero images the grid is made visible with no items and a height of 0.
		if(item.getImages().size()==1){
			iv_photo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					item.getImages().get(0), iv_photo,
					ImageLoadOptions.getPhotoOptions());
			
			iv_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(mContext,CommonNetPhotoActivity.class);
					intent.putExtra("imgurl", item.getImages().get(0));
					mContext.startActivity(intent);
				}
			});
			
			
		}else{
			gv_photos.setVisibility(View.VISIBLE);
			for(int i=0;i<item.getImages().size();i++){
				CommonImageView temp=new  CommonImageView();
				temp.setPath(item.getImages().get(i));
				itemList.add(temp);
			}
			// The row count is the ceiling of the image count divided by three. For example, 7
			// images give 7 / 3 = 2 with remainder 1, so 3 rows.
			int yu=itemList.size() % 3;
			int shang=itemList.size() / 3;
			if(yu != 0){
				shang=shang+1;
			}
			
			// The height is rows times 210, so 7 images give 630, in whatever units ViewUtils
			// applies.
			ViewUtils.setRelativeLayoutViewHight(gv_photos,shang*210);
		}
		tv_time.setText(item.getTime());
	}

}
