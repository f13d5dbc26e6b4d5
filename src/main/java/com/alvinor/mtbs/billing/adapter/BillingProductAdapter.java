/*
 * Lists sellable resources by name and price, and each row has a select button that passes its
 * resource to the ICallback given at construction. Rows are inflated anew on every bind, so each
 * click listener belongs to a single fresh view.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.billing.ICallback;
import com.alvinor.mtbs.billing.bean.OutSellRes;

import java.math.BigDecimal;
import java.util.List;

public class BillingProductAdapter extends BaseListAdapter<OutSellRes> {

	private List<OutSellRes> mList;
	private ICallback mICallback;
	public BillingProductAdapter(Context mContext, List<OutSellRes> mList, ICallback mICallback) {
		super(mContext, mList);
		this.mList=mList;
		this.mICallback=mICallback;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.item_billingproduct, null);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		// 每次都重新创建view,不复用convertView
		view = createViewByType();
		setData(mList.get(position), view, position);

		return view;
	}

	/**
	 * 更新
	 * 
	 * @param item
	 * @param view
	 * @param position
	 */
	void setData(OutSellRes item, View view, final int position) {

		TextView tvName = ViewHolder.get(view, R.id.tv_project);
		TextView tvPrice = ViewHolder.get(view, R.id.tv_price);
		TextView tvSelect = ViewHolder.get(view, R.id.tv_select);

		tvName.setText(item.getName());
		// The price is rounded half up to two decimals, so 12.345 shows as 12.35 and 8 as 8.00.
		tvPrice.setText(item.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)
				.toString());
		
		tvSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The item is looked up at click time by the position captured at bind, so the
				// callback gets whatever the list holds at that index when tapped.
				mICallback.addres(mList.get(position));
			}
		});

	}

}
