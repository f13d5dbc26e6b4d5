package com.alvinor.mtbs.controller.expandtabview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选列表: 每行一段文字; 选中的行用 selectedDrawable 作背景, 其余用 normalDrawable
 */
public class TextAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private final Context mContext;
	private final List<String> mListData;
	private final int selectedDrawable;
	private final int normalDrawable;
	private float textSize = 15;
	private int selectedPos = -1;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, List<String> listData, int selectedDrawable, int normalDrawable) {
		this.mContext = context;
		this.mListData = listData;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mContext);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
			view.setPadding(pad, pad, pad, pad);
			view.setGravity(Gravity.CENTER_VERTICAL);
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(mListData.get(position));
		view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}
}
