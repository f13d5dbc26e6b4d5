/*
 * Shows one attendance record per row. Each call inflates a new month list row and fills in the
 * date, the start and end times, and the work and off shift values.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgAttendanceRecord;

import java.util.List;

public class CheckWork_MonthListAdapter extends BaseListAdapter<MsgAttendanceRecord> {

	public CheckWork_MonthListAdapter(Context context,
			List<MsgAttendanceRecord> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// view was set to null just above, so this always inflates a new row and convertView is
		// ignored.
		if (view == null) {
			view = createViewByType();
		}
		
		MsgAttendanceRecord item = list.get(position);
		setData(item, view, position);
		
		return view;
	}
	
	private View createViewByType() {
		return mInflater.inflate(R.layout.checkwork_monthlist_item, null);
	}
	
	/**
	 * Each value goes straight from the record's getters into its TextView with no formatting, so
	 * it appears exactly as the record holds it.
	 */
	private void setData(MsgAttendanceRecord item, View convertView, int position) {
		TextView date =  ViewHolder.get(convertView, R.id.monthlsit_tv_date);
		TextView loglist_tv_WorkShift = ViewHolder.get(convertView,R.id.loglist_tv_WorkShift);
		TextView loglist_tv_OffShift = ViewHolder.get(convertView,R.id.loglist_tv_OffShift);
		
		TextView start =  ViewHolder.get(convertView, R.id.loglist_tv_startworkvalue);
		TextView end =  ViewHolder.get(convertView, R.id.loglist_tv_endworkvalue);
		date.setText(item.getDates());
		start.setText(item.getJoinTime());
		end.setText(item.getEndTime());
		loglist_tv_WorkShift.setText(item.getWorkShift());
		loglist_tv_OffShift.setText(item.getOffShift());
	}
}
