package com.alvinor.mtbs.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可点击的文字 ("查看更多"等): 默认可点击、可取得焦点的 TextView
 */
public class ExTextView extends TextView {

	public ExTextView(Context context) {
		this(context, null);
	}

	public ExTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}
}
