/*
 * Shows the name field of each ServiceStation in a single string_item text row.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.ServiceStation;

import java.util.List;

public class ServiceStationAdapter extends BaseListAdapter<ServiceStation> {

	public ServiceStationAdapter(Context context, List<ServiceStation> msgList) {
		super(context, msgList);
	}
	
	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.string_item, null);
		return view;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view is null at this point, so every call inflates a new row and convertView goes
		// unused.
		View view = null;
		ServiceStation item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	/**
	 * The name is read directly from the public field, and a null name leaves the text view empty.
	 * The row sets no listeners, and the position argument is not read.
	 */
	private void setData(ServiceStation item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.text);
		name.setText(item.name);
	}

}
