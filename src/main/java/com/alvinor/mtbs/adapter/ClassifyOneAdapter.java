package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.ClassifyList;

import java.util.List;

/**
 * Left list of the two-level chooser: one 一级分类 name per row, the selected row highlighted.
 */
public class ClassifyOneAdapter extends BaseListAdapter<ClassifyList> {

	private int selectedPosition = -1;

	public ClassifyOneAdapter(Context context, List<ClassifyList> msgList) {
		super(context, msgList);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.double_list_one_item, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.tv_text);
		name.setText(list.get(position).typeName);
		boolean selected = position == selectedPosition;
		name.setSelected(selected);
		convertView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.white : R.color.base_bg_color));
		return convertView;
	}
}
