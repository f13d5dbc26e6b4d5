/*
 * Shows OutConsumption records as rows of store name, service name, amount and date; bindView
 * inflates record_card_item_detail_item and setData fills it through ViewHolder lookups.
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
import com.alvinor.mtbs.bean.OutConsumption;

import java.util.List;

@SuppressLint("InflateParams")
public class OutConsumptionAdapter extends BaseListAdapter<OutConsumption> {

	public OutConsumptionAdapter(Context context, List<OutConsumption> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view is null at this point, so a fresh row is inflated on every call.
		View view = null;
		OutConsumption item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(OutConsumption item, View convertView, int position) {
		TextView shop_name = ViewHolder.get(convertView, R.id.shop_name);
		TextView consumption_project = ViewHolder.get(convertView, R.id.consumption_project);
		TextView amount = ViewHolder.get(convertView, R.id.amount);
		TextView time = ViewHolder.get(convertView, R.id.time);
		shop_name.setText(item.getStoreName());
		consumption_project.setText(item.getServiceName());
		// The amount is shown as getServiceAmt returns it, with no currency sign or rounding added
		// here.
		amount.setText(item.getServiceAmt());
		time.setText(item.getRiQi());
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.record_card_item_detail_item, null);
	}
}
