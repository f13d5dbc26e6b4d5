/*
 * Shows MsgList messages as rows of content text and send time; bindView inflates news_item and
 * setData fills its two TextViews.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgList;

import java.util.List;

@SuppressLint("InflateParams")
public class NewsAdapter extends BaseListAdapter<MsgList> {

	public NewsAdapter(Context context, List<MsgList> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.news_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Because view is null on entry, a new news_item row is inflated on every call.
		View view = null;
		MsgList item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgList item, View convertView, int position) {
		TextView news_content = ViewHolder.get(convertView, R.id.news_content);
		TextView news_date = ViewHolder.get(convertView, R.id.news_date);
		// Content and SendTime are read as public fields and shown as given, without any
		// formatting.
		news_content.setText(item.Content);
		news_date.setText(item.SendTime);
	}

}
