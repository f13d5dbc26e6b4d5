/*
 * Shows a read-only list of daily attendance entries, each with the person's name, clock time,
 * review status text and a header image loaded through ImageLoader with the header options.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgManagerconfirm;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 考勤 实体适配器
 * 
 */
public class AttendanceDayAdapter extends BaseListAdapter<MsgManagerconfirm> {

	public AttendanceDayAdapter(Context context, List<MsgManagerconfirm> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		// view starts as null, so each call inflates a new row and convertView is never reused.
		View view = null;
		MsgManagerconfirm item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgManagerconfirm item, View convertView, int position) {
		TextView name_tv = ViewHolder.get(convertView, R.id.name_tv);
		TextView time_tv = ViewHolder.get(convertView, R.id.time_tv);
		TextView IsNoExamine = ViewHolder.get(convertView, R.id.IsNoExamine);
		ImageView iv_smser_header = ViewHolder.get(convertView,
				R.id.imageView);

		name_tv.setText(item.getNames());
		time_tv.setText(item.getClockTime());
		IsNoExamine.setText(item.getIsNoExamine());

		// The image loads asynchronously into the row's view, using the same header options as the
		// summary list.
		ImageLoader.getInstance().displayImage(item.getHeadportrait(),
				iv_smser_header, ImageLoadOptions.getHeaderOptions());

	}

	private View createViewByType() {
		// Inflated with no parent, so the parent does not apply the item root's layout parameters.
		return mInflater.inflate(R.layout.attendance_day_item, null);

	}

}
