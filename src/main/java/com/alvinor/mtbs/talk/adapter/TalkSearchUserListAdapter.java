/*
 * Shows a list of users found by search, one row per User with a head picture and a nickname.
 * bindView takes the User at the position from the inherited list, inflates a new row and passes
 * both to setData, which fills the row.
 */
package com.alvinor.mtbs.talk.adapter;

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
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 搜索用户List Adapter
 */
@SuppressLint("InflateParams")
public class TalkSearchUserListAdapter extends BaseListAdapter<User> {

	public TalkSearchUserListAdapter(Context context, List<User> msgList) {
		super(context, msgList);
	}

	/**
	 * Inflated with a null parent, so the row comes back unattached to the list.
	 */
	private View createViewByType() {
		return mInflater.inflate(R.layout.talk_adapter_searchuserlist, null);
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

	private void setData(User item, View convertView, int position) {

		ImageView searchuser_header = ViewHolder.get(convertView, R.id.searchuser_header);
		TextView searchuser_name = ViewHolder.get(convertView, R.id.searchuser_name);
		// Universal Image Loader loads the head image URL into the header view with the shared
		// photo options, and the nickname is set right away without waiting for the image.
		ImageLoader.getInstance().displayImage(item.getHeadImg(), searchuser_header, ImageLoadOptions.getPhotoOptions());
		searchuser_name.setText(item.getNickName());

	}

}
