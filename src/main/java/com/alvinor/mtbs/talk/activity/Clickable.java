package com.alvinor.mtbs.talk.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段: 点击时交给给定的监听器, 以链接样式显示
 */
class Clickable extends ClickableSpan {

	private final View.OnClickListener mListener;

	public Clickable(View.OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		mListener.onClick(v);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
