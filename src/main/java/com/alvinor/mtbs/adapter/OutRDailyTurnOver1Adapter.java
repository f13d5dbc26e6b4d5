/*
 * Shows BossShop entries as rows of time, title and value, with the time bar visible on every row.
 * The constructor keeps the same list as mlist and casts the context to BossShopDayActivity.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BossShopDayActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BossShop;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.List;

public class OutRDailyTurnOver1Adapter extends BaseListAdapter<BossShop> {

	private List4PhoneAdapter adapter;
	private XListView listView;
	private List<BossShop> list_phone;
	private List<BossShop> mlist;
	private BossShopDayActivity temp;

	public OutRDailyTurnOver1Adapter(Context context, List<BossShop> list) {
		super(context, list);
		mlist = list;
		// Throws ClassCastException if the context is not a BossShopDayActivity.
		temp = (BossShopDayActivity) context;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final BossShop item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.bossshopdetails_item, null);
	}

	private void setData(final BossShop item, View convertView, final int position) {
		TextView time = ViewHolder.get(convertView, R.id.time);
		TextView title = ViewHolder.get(convertView, R.id.title);
		TextView value = ViewHolder.get(convertView, R.id.value);
		RelativeLayout time_rl = ViewHolder.get(convertView, R.id.time_rl);
		title.setText(item.getTitle());
		value.setText(item.getValue());
		time.setText(item.getTime());
		// The time bar is made visible on every row, not only on the first row of a time group.
		time_rl.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the index in mlist of the first entry whose time equals this item's, e.g. times [A,
	 * B, B] and item time B give 1; it returns 0 when the item's time is null or nothing matches.
	 */
	private int getFirstIndex(BossShop item) {
		int index = 0;
		for (BossShop msg : mlist) {
			if (item.getTime() != null) {
				if (item.getTime().equals(msg.getTime())) {
					index = mlist.indexOf(msg);
					break;
				}
			}
		}
		return index;
	}
}
