/*
 * Lists MEMaXinType entries as plain text rows. bindView inflates string_item for every position,
 * and setData writes the entry's name into its text view. No other field of the entry is shown,
 * and rows get no click handling.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MEMaXinType;

import java.util.List;

public class MaLetterAdapter extends BaseListAdapter<MEMaXinType> {

	public MaLetterAdapter(Context context, List<MEMaXinType> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.string_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MEMaXinType item = list.get(position);
		// A new row is inflated on each call; convertView is not reused.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final MEMaXinType item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.text);
		name.setText(item.name);
	}

}
