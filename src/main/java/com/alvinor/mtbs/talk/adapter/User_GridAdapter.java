/*
 * Fills a grid of chat room members, each cell showing a photo and a nickname. A user whose id is
 * -1 gets the add-person drawable instead of a loaded image. Tapping the cell at position 0 opens
 * the screen for adding people to the group chat, and tapping any other cell opens a private chat
 * with that member.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.talk.activity.TalkAdd2GroupChatActivity;
import com.alvinor.mtbs.talk.activity.TalkChatRoomDetailActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @ClassName: User_GridAdapter
 * @Description: 用户，用户ID为-1的项显示为+的图片
 */
@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class User_GridAdapter extends BaseListAdapter<User> {
	// Sent to the private chat screen under the key ChatProcessId.
	private long mProcessId;
	private TalkChatRoomDetailActivity temp;	
	public User_GridAdapter(Context context, List<User> msgList, long processId) {
		super(context, msgList);
		this.mContext = context;
		mProcessId = processId;
		// The context must be a TalkChatRoomDetailActivity or this cast throws ClassCastException;
		// its processId is read at click time for the add screen.
		temp=(TalkChatRoomDetailActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.talk_user_grid_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		User item = list.get(position);
		// 设置布局View，每个位置都重新加载布局
		View view = createViewByType();
		// 设置数据
		setData(item, view, position);

		return view;
	}

	private void setData(final User item, View convertView, int position) {
		ImageView user_photo = ViewHolder.get(convertView, R.id.user_photo);
		TextView user_name = ViewHolder.get(convertView, R.id.user_name);
		// 异步加载图片
		if (item.getUserId()==-1) {
			user_photo.setImageResource(R.drawable.talk_addperson);
		}else {
			ImageLoader.getInstance().displayImage(item.getHeadImg(), user_photo, ImageLoadOptions.getPhotoOptions());
		}	
		user_name.setText(item.getNickName());
		
		//设置监听
		if (position==0) {
			user_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TalkAdd2GroupChatActivity.class);
					intent.putExtra("processId",temp.processId);
					mContext.startActivity(intent);
				}
			});
		} else {
			user_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			// 私聊
			Intent intent = new Intent(mContext, TalkStartTalkingActivity.class);	
			intent.putExtra("ChatProcessId", mProcessId);
			intent.putExtra("userid", item.getUserId());
			mContext.startActivity(intent);

			}
			});
		}
	}

}
