/*
 * Shows employee search results, one row per UserEntity with its getXm, getGh and getDepName
 * values in three text views. bindView always inflates a fresh row, because type is fixed at 0,
 * and passes it to setData. The constructor casts the context to Billing_SearchEmployeesActivity,
 * so the adapter must be created from that activity.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_SearchEmployeesActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.UserEntity;

import java.util.List;

public class Billing_SearchEmployeesAdapter extends BaseListAdapter<UserEntity> {

	private static final String TAG = "Billing_SearchEmployeesAdapter";
	private Billing_SearchEmployeesActivity temp;

	public Billing_SearchEmployeesAdapter(Context context, List<UserEntity> msgList) {
		super(context, msgList);
		temp = (Billing_SearchEmployeesActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_billing__search_employees, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final UserEntity item = list.get(position);
		int type = 0;
		if (0 == type) {
			// 加载view布局
			view = createViewByType();
		}

		// 绑定数据
		setData(item, view, position);

		return view;
	}

	private void setData(final UserEntity item, View convertView,
			final int position) {

		// The three views are looked up by id through ViewHolder.get in the row that bindView has
		// just inflated.
		TextView tv_xm = ViewHolder.get(convertView, R.id.tv_xm);
		TextView tv_gh = ViewHolder.get(convertView, R.id.tv_gh);
		TextView tv_depName = ViewHolder.get(convertView, R.id.tv_depName);
		
		// The values are shown exactly as the entity returns them, with no formatting.
		tv_xm.setText(item.getXm());
		tv_gh.setText(item.getGh());
		tv_depName.setText(item.getDepName());
	}

}
