/*
 * Lists staff members, each row with avatar, nickname, mobile number and account money. bindView
 * inflates members_list_item for every position. setData loads the avatar through ImageLoader with
 * the header display options and writes the three text fields.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgStaffList;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class MembersListAdapter extends BaseListAdapter<MsgStaffList> {

	public MembersListAdapter(Context context, List<MsgStaffList> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.members_list_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MsgStaffList item = list.get(position);
		// A new row is inflated on each call; convertView is not reused.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final MsgStaffList item, View convertView, int position) {
		ImageView user_img = ViewHolder.get(convertView, R.id.user_img);
		TextView username = ViewHolder.get(convertView, R.id.username);
		TextView user_phone = ViewHolder.get(convertView, R.id.user_phone);
		TextView money = ViewHolder.get(convertView, R.id.money);
		ImageLoader.getInstance().displayImage(item.headimg, user_img, ImageLoadOptions.getHeaderOptions(0));

		username.setText(item.nickName);
		user_phone.setText(item.accountMobile);
		// Concatenating with a string turns moneyAccount into text, so setText receives a
		// CharSequence. A bare int would instead be read as a string resource id.
		money.setText(item.moneyAccount + "");
	}

}
