/*
 * Lists sellable resources on a chooser screen, one row per BillingOutSellRes showing its id,
 * name, MCode and price. bindView inflates a row and setData fills it. The constructor casts the
 * context to Billing_ChoiceItemActivity, so the adapter must be created from that activity.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_ChoiceItemActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BillingOutSellRes;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class Billing_ChoiceItemAdapter extends BaseListAdapter<BillingOutSellRes> {

	private static final String TAG = "Billing_ChoiceAdapter";
	private Billing_ChoiceItemActivity temp;
	/**
	 * Prices are shown with two decimals, e.g. 12.5 becomes "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	public Billing_ChoiceItemAdapter(Context context,
			List<BillingOutSellRes> msgList) {
		super(context, msgList);
		temp = (Billing_ChoiceItemActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.billing_choiceitem_item, null);
	}
	
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final BillingOutSellRes item = list.get(position);
		int type = 0;
        // type is fixed at 0, so every call inflates a new row and convertView is never reused.
        if (0 == type) {
            // 加载view布局
            view = createViewByType();
        }

        // 绑定数据
        setData(item, view, position);

        return view;
	}

	private void setData(final BillingOutSellRes item, View convertView, final int position) {
		
		// Each TextView is found by id in the fresh row through ViewHolder.get.
		TextView billing_choice_bianhaovalue = ViewHolder
				.get(convertView, R.id.billing_choice_bianhaovalue);
		TextView billing_choice_neirongvalue = ViewHolder
				.get(convertView, R.id.billing_choice_neirongvalue);
		TextView billing_choice_kuaijiemavalue = ViewHolder
				.get(convertView, R.id.billing_choice_kuaijiemavalue);
		TextView billing_choice_jiagevalue = ViewHolder
				.get(convertView, R.id.billing_choice_jiagevalue);

		billing_choice_bianhaovalue.setText(String.valueOf(item.getId()));
		billing_choice_neirongvalue.setText(item.getName());
		billing_choice_kuaijiemavalue.setText(item.getMCode());
		billing_choice_jiagevalue.setText(String.valueOf(df.format(item.getPrice())));
	}

}
