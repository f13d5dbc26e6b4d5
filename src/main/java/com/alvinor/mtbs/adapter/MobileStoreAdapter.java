/*
 * Shows each online supermarket payment record as a row filled from a ShopPay bean, with one of
 * two action buttons chosen by the record's pay status. bindView inflates a row and hands it to
 * setData. setData fills the text fields and wires the pay button to open MoblieStorePayActivity,
 * passing the record's codes as intent extras.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.MoblieStorePayActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.ShopPay;
import com.alvinor.mtbs.common.CharConst;

import java.util.List;

/**
 * @Title: MobileStoreAdapter.java
 * @Package com.alvinor.mtbs.adapter
 * @Description: 线上商超，付款列表
 */
public class MobileStoreAdapter extends BaseListAdapter<ShopPay> {


	public MobileStoreAdapter(Context context, List<ShopPay> list) {
		super(context, list);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.moblie_stores_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Because view starts as null, this branch runs on every call, so each row comes from a
		// fresh inflate rather than from convertView.
		View view = null;
		final ShopPay item = list.get(position);
		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	private void setData(final ShopPay item, View convertView, int position) {


		TextView time_tv = (TextView) ViewHolder.get(convertView, R.id.time_tv);// *时间
		TextView order_tv = (TextView) ViewHolder.get(convertView, R.id.order_tv);
		TextView shop_tv = (TextView) ViewHolder.get(convertView, R.id.shop_tv);
		TextView payer_tv = (TextView) ViewHolder.get(convertView, R.id.payer_tv);
		TextView payment_account_tv = (TextView) ViewHolder.get(convertView, R.id.payment_account_tv);
		TextView money_tv = (TextView) ViewHolder.get(convertView, R.id.money_tv);
		TextView note_tv = (TextView) ViewHolder.get(convertView, R.id.note_tv);
		Button talk_ok = (Button) ViewHolder.get(convertView, R.id.talk_ok);
		Button talk_no = (Button) ViewHolder.get(convertView,R.id.talk_no);

		// A status equal to MOBILE_PAY_FOR shows only talk_ok, and any other status shows only
		// talk_no. Both branches set both buttons, so exactly one of them is visible.
		if (item.getPayStatic() == CharConst.MOBILE_PAY_FOR) {
			talk_ok.setVisibility(View.VISIBLE);
			talk_no.setVisibility(View.GONE);
		}else {
			talk_no.setVisibility(View.VISIBLE);
			talk_ok.setVisibility(View.GONE);
		}


		time_tv.setText(item.getPayDateTime());
		order_tv.setText(item.getPayCode());
		shop_tv.setText(item.getShopName());
		payer_tv.setText(item.getPayName());
		payment_account_tv.setText(item.getPayPhone());
		// df turns the amount into text with the adapter's decimal pattern before it is shown.
		money_tv.setText(String.valueOf(df.format(item.getPayMoney())));
		note_tv.setText(item.getRemark());

		// The listener captures this row's item, so a tap starts MoblieStorePayActivity with that
		// record's pay code and payee passport id as extras.
		talk_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MoblieStorePayActivity.class);
				intent.putExtra("payCode", item.getPayCode());
				intent.putExtra("payeeUserId", item.getPayeePassPortId());
				intent.putExtra("CardNo", item.getPayeePassPortId());
				intent.putExtra("PhoneNum", item.getPayeePassPortId());
				mContext.startActivity(intent);
			}
		});

	}
}
