/*
 * Lists MsgMenber search results as rows of name and phone number; bindView inflates a fresh
 * wallet_search_item row per position and setData copies the Name and PhoneNum fields into it.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgMenber;

import java.util.List;

public class WalletSearchAdapter extends BaseListAdapter<MsgMenber> {

	public WalletSearchAdapter(Context context, List<MsgMenber> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.wallet_search_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so no old values need clearing before setData.
		View view = null;
		MsgMenber item = list.get(position);
		if (0 == 0) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgMenber item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView phone = ViewHolder.get(convertView, R.id.phone);
		name.setText(item.Name);
		phone.setText(item.PhoneNum);
	}
}
