/*
 * Lists classes under alphabetical catalog headers. setData uses the two SectionIndexer methods,
 * which read the first character of each item's sort letters, to show a header only on the first
 * row of each letter group. The list must already be grouped by sort letter for each header to
 * appear exactly once.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgClasses;

import java.util.List;

@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class CheckWork_DepartChooseAdapter extends BaseListAdapter<MsgClasses> implements 
		SectionIndexer {
	public CheckWork_DepartChooseAdapter(Context context,
			List<MsgClasses> msgList) {
		super(context, msgList);
		mContext=context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_checkwork_depart_choose, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		MsgClasses item = list.get(position);

		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);

		return view;
	}

	private void setData(MsgClasses item,  View convertView,
			int position) {
		LinearLayout layout = ViewHolder.get(convertView, R.id.talk_ll_smser);
		TextView tv_smsername = ViewHolder.get(convertView,
				R.id.tv_smsername);
		TextView tv_catalog = ViewHolder.get(convertView,
				R.id.tv_catalog);

    // 方法getSectionForPosition和方法getPositionForSection根据字母获取position
		int section = getSectionForPosition(position);

		// Example: rows 3 and 4 both start with "B", so section is 66 for both.
		// getPositionForSection(66) returns 3, so row 3 shows the "B" header and row 4 hides it.
		if (position == getPositionForSection(section)) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(item.getSortLetters());
		} else {
			tv_catalog.setVisibility(View.GONE);
		}

		tv_smsername.setText(item.getClasses());
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan from the top, so the earliest matching row wins. Each first character is
		// upper-cased before comparing, so a match needs an upper-case section code. No match
		// returns -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the raw character code of the first sort letter. An empty sort string
		// throws StringIndexOutOfBoundsException here.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		// Returns null, so no section labels are offered to a fast-scroll index.
		return null;
	}
}
