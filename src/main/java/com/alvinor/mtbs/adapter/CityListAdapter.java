/*
 * Shows city names, one newly inflated plain text row per position, with the text aligned to the
 * left.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CityInfo;

import java.util.List;

public class CityListAdapter extends BaseListAdapter<CityInfo> {
	public CityListAdapter(Context context, List<CityInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.string_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		CityInfo item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);
		
		return view;
	}

	private void setData(CityInfo item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.text);
		// Gravity is set on every bind and overrides whatever alignment the generic string_item
		// layout gives the text.
		name.setGravity(Gravity.LEFT);
		name.setText(item.Name);
	}
}
