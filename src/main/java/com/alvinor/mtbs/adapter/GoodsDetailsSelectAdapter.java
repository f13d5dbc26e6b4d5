/*
 * Lists selectable options as small text rows and marks the selected ones in red. bindView
 * inflates a fresh string_item_small row per call, and setData fills it.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OperationBean;

import java.util.List;

public class GoodsDetailsSelectAdapter extends BaseListAdapter<OperationBean> {
	private Context mContext;

	public GoodsDetailsSelectAdapter(Context context, List<OperationBean> msgList) {
		super(context, msgList);
		mContext = context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.string_item_small, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		OperationBean item = list.get(position);
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(OperationBean item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.text);
		// A shown item gets a red background and white text. Others keep the layout's colors,
		// which holds because each row is newly inflated and never carries an earlier row's
		// colors.
		if (item.isShow) {
			name.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			name.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		name.setText(item.name);
	}

}
