/*
 * Shows the name of each SearchListLocal in a single text row inflated from search_item.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SearchListLocal;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<SearchListLocal> {
	
	public SearchAdapter(Context context, List<SearchListLocal> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.search_item, null);
		return view;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Because view starts null, the check always passes and each call builds a new row rather
		// than recycling convertView.
		View view = null;
		SearchListLocal item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	/**
	 * position is passed in but not read; only the name is bound, looked up on the new row through
	 * ViewHolder.get.
	 */
	private void setData(SearchListLocal item, View convertView, int position) {
		TextView name = ViewHolder.get(convertView, R.id.text);
		name.setText(item.getName());
	}

}
