/*
 * Lists settlement payment methods, with one payWay string per row taken from the settlepaywayitem
 * layout.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SettlePayWay;

import java.util.List;

public class SettlePayWayAdapter extends BaseListAdapter<SettlePayWay> {

	public SettlePayWayAdapter(Context context, List<SettlePayWay> msgList) {
		super(context, msgList);
	}
	
	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.settlepaywayitem, null);
		return view;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view is null here, so each call builds a fresh row and convertView is not recycled.
		View view = null;
		SettlePayWay item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	/**
	 * payWay is read as a public field. The row sets no listeners of its own, and the position
	 * argument goes unused.
	 */
	private void setData(SettlePayWay item, View convertView, int position) {
		TextView content = ViewHolder.get(convertView, R.id.settlepayway_tv_content);
		
		content.setText(item.payWay);
	}

}
