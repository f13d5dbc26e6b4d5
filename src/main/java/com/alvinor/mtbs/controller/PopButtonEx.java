package com.alvinor.mtbs.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 图片按钮: 以背景图为外观的按钮 (拨打电话、全选), 按下时变暗
 */
public class PopButtonEx extends Button {

	public PopButtonEx(Context context) {
		super(context);
	}

	public PopButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.6f : 1f);
	}
}
