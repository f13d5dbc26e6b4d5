package com.alvinor.mtbs.bese;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义内容的对话框: 显示给定的布局, 宽高为 0 时占满宽度、高度随内容, 显示在底部
 */
public class BaseDialogView extends Dialog {

	public BaseDialogView(Context context, int width, int height, View layout, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}
	}
}
