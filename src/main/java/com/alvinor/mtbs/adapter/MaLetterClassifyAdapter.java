/*
 * Lists MEMaXinTypeList entries, each row showing three text fields: title, intro and time.
 * bindView inflates ma_letter_classify_item anew for every position. setData copies the fields
 * into the matching text views.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MEMaXinTypeList;

import java.util.List;

public class MaLetterClassifyAdapter extends BaseListAdapter<MEMaXinTypeList> {

	public MaLetterClassifyAdapter(Context context, List<MEMaXinTypeList> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.ma_letter_classify_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MEMaXinTypeList item = list.get(position);
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final MEMaXinTypeList item, View convertView, int position) {
		TextView classify_name = ViewHolder.get(convertView, R.id.classify_name);
		TextView classify_content = ViewHolder.get(convertView, R.id.classify_content);
		TextView classify_time = ViewHolder.get(convertView, R.id.classify_time);

		// Values are set unchanged, so any formatting of time must already be done in the entry.
		classify_name.setText(item.title);
		classify_content.setText(item.intro);
		classify_time.setText(item.time);
	}

}
