package com.alvinor.mtbs.view.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆叠视图: 适配器的卡片自上而下层叠, 每张只露出头部; 点击一张展开它(其余收起), 再点收起
 */
public class CardStackView extends ViewGroup {

	/** 收起的卡片露出的高度(dp) */
	private static final int HEADER_DP = 72;

	private StackAdapter<?> adapter;
	private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
	private int expanded = -1;

	public CardStackView(Context context) {
		super(context);
	}

	public CardStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(StackAdapter<?> adapter) {
		this.adapter = adapter;
		adapter.attach(this);
		onDataChanged();
	}

	/** 适配器数据变化: 重建全部卡片, 都收起 */
	void onDataChanged() {
		removeAllViews();
		holders.clear();
		expanded = -1;
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateView(this, adapter.getItemViewType(i));
			adapter.bind(i, holder);
			holder.onItemExpand(false);
			final int position = i;
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
			holders.add(holder);
			addView(holder.itemView);
		}
		requestLayout();
	}

	private void toggle(int position) {
		expanded = expanded == position ? -1 : position;
		for (int i = 0; i < holders.size(); i++) {
			holders.get(i).onItemExpand(i == expanded);
		}
		requestLayout();
	}

	private int header() {
		return (int) (HEADER_DP * getResources().getDisplayMetrics().density);
	}

	/** 第 i 张卡片露出的高度: 展开的和最后一张全部露出, 其余只露头部 */
	private int shown(int i, View child) {
		if (i == expanded || i == getChildCount() - 1) {
			return child.getMeasuredHeight();
		}
		return Math.min(header(), child.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		int height = getPaddingTop() + getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += shown(i, child);
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			top += shown(i, child);
		}
	}

	/** 一张卡片的视图 */
	public static class ViewHolder {
		public final View itemView;

		public ViewHolder(View view) {
			itemView = view;
		}

		public Context getContext() {
			return itemView.getContext();
		}

		/** 卡片展开(true)或收起(false)时调用 */
		public void onItemExpand(boolean b) {
		}
	}
}
