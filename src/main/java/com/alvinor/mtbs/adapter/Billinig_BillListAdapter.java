/*
 * Binds a list of sale bills to rows from the bill list layout. bindView looks up the bill,
 * inflates a row and passes both to setData. setData finds each text field through ViewHolder and
 * fills in the bill number, customer number, first detail's resource name, opening time and memo.
 * The adapter also keeps a reference to its hosting bill list activity, taken from the
 * constructor's context.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_BillListActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BillingOutSellBill;
import com.alvinor.mtbs.bean.BillingOutSellBillItem;

import java.util.List;

/***
 * <账单适配器>
 */
@SuppressLint("InflateParams")
public class Billinig_BillListAdapter extends BaseListAdapter<BillingOutSellBill> {
	private static final String TAG = "Billing_ChoiceAdapter";
	private Billing_BillListActivity temp;

	public Billinig_BillListAdapter(Context context,
			List<BillingOutSellBill> msgList) {
		super(context, msgList);
		// The context must be a Billing_BillListActivity; any other context throws
		// ClassCastException here, when the adapter is built.
		temp=(Billing_BillListActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.billing_billlist_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		BillingOutSellBill item = list.get(position);
			// view is set to null just above, so this branch always runs and every call inflates a
			// new row instead of reusing convertView.
			if (view == null) {
				view = createViewByType();
			}
			setData(item, view, position);
		return view;
	}

	private void setData(BillingOutSellBill item, final View convertView, int position) {
		TextView billing_mybill_danhaovalue = ViewHolder.get(convertView,
				R.id.billing_billlist_danhaovalue);
		TextView billing_billlist_gukehaovalue = ViewHolder.get(convertView,
				R.id.billing_billlist_gukehaovalue);
		TextView billing_mybill_xiangqingvalue = ViewHolder.get(convertView,
				R.id.billing_billlist_xiangqingvalue);
		TextView billing_billlist_kaidanshijainvalue = ViewHolder.get(convertView,
				R.id.billing_billlist_kaidanshijainvalue);
		TextView billing_mybill_kaidanzhevalue = ViewHolder.get(convertView,
				R.id.billing_billlist_kaidanzhevalue);
		billing_mybill_danhaovalue.setText(item.getSn());
		// Only the first detail's resource name is shown. With an empty detail list, this field
		// keeps whatever text the layout gives it.
		if(item.getDetails().size()>0){
			billing_mybill_xiangqingvalue.setText(item.getDetails().get(0).getSellResName());
		}
		billing_billlist_kaidanshijainvalue.setText(item.getKdsj());
		billing_mybill_kaidanzhevalue.setText(item.getMemo());
		// A bill without a customer number is logged as "null" before the text is set.
		Log.e(TAG, String.valueOf(item.getCustomerNum()));
		billing_billlist_gukehaovalue.setText(item.getCustomerNum());		
	}
}
