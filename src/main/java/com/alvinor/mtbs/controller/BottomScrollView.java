package com.alvinor.mtbs.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能告知是否滚到底部的 ScrollView: 滚到底时通知 OnScrollToBottomListener, 离开底部时通知 OnScrollToNoBottomListener
 */
public class BottomScrollView extends ScrollView {

	public interface OnScrollToBottomListener {
		void onScrollBottomListener(boolean isBottom);
	}

	public interface OnScrollToNoBottomListener {
		void onScrollNoBottomListener(boolean isBottom);
	}

	private OnScrollToBottomListener onScrollToBottom;
	private OnScrollToNoBottomListener onScrollToNoBottom;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		onScrollToBottom = listener;
	}

	public void setOnScrollToNoBottomLintener(OnScrollToNoBottomListener listener) {
		onScrollToNoBottom = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildCount() == 0 ? null : getChildAt(0);
		boolean bottom = content != null && t + getHeight() >= content.getMeasuredHeight();
		if (bottom) {
			if (onScrollToBottom != null) {
				onScrollToBottom.onScrollBottomListener(true);
			}
		} else if (onScrollToNoBottom != null) {
			onScrollToNoBottom.onScrollNoBottomListener(false);
		}
	}
}
