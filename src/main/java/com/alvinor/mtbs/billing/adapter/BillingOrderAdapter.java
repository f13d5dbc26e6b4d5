/*
 * Fills a list of sale bill rows, each showing a resource name, a total and a nested list of that
 * bill's payment entries. The outer adapter inflates a fresh row for each position. It then hands
 * the row's payment items to a new inner ItemAdapter, which inflates one line per payment. Both
 * levels read only from the lists passed to their constructors.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.billing.bean.OutPayItem;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.widget.WrapContentHeightListView;

import java.util.List;

public class BillingOrderAdapter extends BaseListAdapter<OutSellBillItem> {

	/**
	 * Same list the base adapter receives; bindView indexes it by position.
	 */
	private List<OutSellBillItem> mList;

	public BillingOrderAdapter(Context mContext, List<OutSellBillItem> mList) {
		super(mContext, mList);
		this.mList = mList;
	}

	/**
	 * 动态创建需要显示的样式
	 * 
	 * @return
	 */
	private View createViewByType() {
		return mInflater.inflate(R.layout.item_billingorder, null);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		// 每次都重新创建view,不复用convertView
		view=createViewByType();
		setData( mList.get(position), view, position);
		return view;
	}

	/**
	 * 更新
	 * 
	 * @param item
	 * @param view
	 * @param position
	 */
	void setData(OutSellBillItem item, View view, int position) {
		WrapContentHeightListView mListView = ViewHolder.get(view, R.id.itemlistview);
		TextView project = ViewHolder.get(view, R.id.project);
		TextView total = ViewHolder.get(view, R.id.total);

		project.setText(item.getSellResName());
		// setScale(2) is called with no rounding mode, so an amount of 12.5 shows as 合计：12.50,
		// while an amount with more than two nonzero decimals makes setScale throw
		// ArithmeticException.
		total.setText("合计："+item.getAmt().setScale(2));
		// A new inner adapter is built on every bind because the row view is never reused.
		ItemAdapter adapter=new ItemAdapter(mContext, item.getPayItems());
		mListView.setAdapter(adapter);
	}

	class ItemAdapter extends BaseListAdapter<OutPayItem> {

		private List<OutPayItem> mPayItems;

		public ItemAdapter(Context mContext, List<OutPayItem> mList) {
			super(mContext, mList);
			this.mPayItems = mList;
		}
		@Override
		public View bindView(int position, View view, ViewGroup parent) {
			// 每次都重新创建view,不复用convertView
			view = createViewByType();
			setData( mPayItems.get(position), view);
			return view;
		}

		/**
		 * 动态创建需要显示的样式
		 * 
		 * @return
		 */
		private View createViewByType() {
			return mInflater.inflate(R.layout.itemitem_billingorder, null);
		}

		/**
		 * 更新
		 * 
		 * @param item
		 * @param view
		 */
		void setData(OutPayItem item, View view) {
			TextView payname = ViewHolder.get(view, R.id.payname);
			TextView price = ViewHolder.get(view, R.id.price);

			// Flag and card number are joined with no separator, so flag A and number 123 display
			// as A123.
			payname.setText(item.getCardSnFlag() + item.getPayCardSn());
			price.setText(item.getAmt().setScale(2).toString());
		}
	}
}
