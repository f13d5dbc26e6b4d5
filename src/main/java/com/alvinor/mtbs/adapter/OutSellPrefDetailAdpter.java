/*
 * Binds the same OutSellPrefDetail getters as OutSellPrefDetailAdapter, but into
 * singleemplyeedetalis_item rows whose ids are project_tv, job_tv, order_tv, total_cost_tv and
 * stockdater_tv. Each bindView call inflates a new row, and setData copies the five values without
 * formatting.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutSellPrefDetail;

import java.util.List;

public class OutSellPrefDetailAdpter extends BaseListAdapter<OutSellPrefDetail> {

	public OutSellPrefDetailAdpter(Context context, List<OutSellPrefDetail> list) {
		super(context, list);

	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Since view is null on entry, the convertView passed in by the list is not reused.
		View view = null;
		OutSellPrefDetail item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(OutSellPrefDetail item, View convertView, int position) {
		TextView project_tv = ViewHolder.get(convertView, R.id.project_tv);
		TextView job_tv = ViewHolder.get(convertView, R.id.job_tv);
		TextView order_tv = ViewHolder.get(convertView, R.id.order_tv);
		TextView total_cost_tv = ViewHolder.get(convertView, R.id.total_cost_tv);
		TextView stockdater_tv = ViewHolder.get(convertView, R.id.stockdater_tv);
		project_tv.setText(item.getXmmc());
		job_tv.setText(item.getZymc());
		order_tv.setText(item.getXssdh());
		// total_cost_tv receives getRemark, the same value the other detail adapter puts in
		// cost_tv.
		total_cost_tv.setText(item.getRemark());
		stockdater_tv.setText(item.getJssj());
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.singleemplyeedetalis_item, null);
	}

}
