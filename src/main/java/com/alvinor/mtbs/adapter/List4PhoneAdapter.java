package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.List4Phone;

import java.util.List;

/**
 * 名称与数值列表: 每行左边 Title, 右边 Value
 */
@SuppressLint("InflateParams")
public class List4PhoneAdapter extends BaseListAdapter<List4Phone> {

	public List4PhoneAdapter(Context context, List<List4Phone> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list4phone_item, null);
		}
		List4Phone item = list.get(position);
		TextView title = ViewHolder.get(view, R.id.title);
		TextView value = ViewHolder.get(view, R.id.value);
		title.setText(item.getTitle());
		value.setText(item.getValue());
		return view;
	}
}
