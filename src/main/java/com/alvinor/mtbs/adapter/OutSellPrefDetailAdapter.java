/*
 * Shows OutSellPrefDetail records in single_employees_item rows: setData copies the getXmmc,
 * getZymc, getXssdh, getRemark and getJssj values into the name, job, order, cost and time
 * TextViews. bindView inflates a fresh row on each call, because view starts as null.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutSellPrefDetail;

import java.util.List;

@SuppressLint("InflateParams")
public class OutSellPrefDetailAdapter extends BaseListAdapter<OutSellPrefDetail> {

	public OutSellPrefDetailAdapter(Context context, List<OutSellPrefDetail> list) {
		super(context, list);

	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// convertView is never consulted, so rows are not recycled here.
		View view = null;
		OutSellPrefDetail item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	private void setData(OutSellPrefDetail item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView job_tv = ViewHolder.get(convertView, R.id.job_tv);
		TextView order_tv = ViewHolder.get(convertView, R.id.order_tv);
		TextView cost_tv = ViewHolder.get(convertView, R.id.cost_tv);
		TextView time = ViewHolder.get(convertView, R.id.time);
		name.setText(item.getXmmc());
		job_tv.setText(item.getZymc());
		order_tv.setText(item.getXssdh());
		// The cost field shows the remark value as given, with no amount computed in this adapter.
		cost_tv.setText(item.getRemark());
		time.setText(item.getJssj());
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.single_employees_item, null);
	}
}
