package com.alvinor.mtbs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvinor.mtbs.R;

/**
 * 确认框: 一句提示加左右两个按钮; 按钮的事件由调用者给出, 调用者在事件里关闭 {@link #dialog}
 */
public class DialogViewUtils {

	/** 当前显示的确认框 */
	public static Dialog dialog;

	/**
	 * 可用返回键或点外面取消的确认框
	 */
	public static void showNoneView(Context context, View.OnClickListener leftListener,
			View.OnClickListener rightListener, String leftText, String rightText, String message) {
		show(context, leftListener, rightListener, leftText, rightText, message, true);
	}

	/**
	 * 只能点按钮关闭的确认框
	 */
	public static void showNoneViewNoCancel(Context context, View.OnClickListener leftListener,
			View.OnClickListener rightListener, String leftText, String rightText, String message) {
		show(context, leftListener, rightListener, leftText, rightText, message, false);
	}

	private static void show(Context context, View.OnClickListener leftListener,
			View.OnClickListener rightListener, String leftText, String rightText, String message,
			boolean cancelable) {
		dialog = new Dialog(context, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_noneview);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		Button left = (Button) dialog.findViewById(R.id.dialog_left);
		Button right = (Button) dialog.findViewById(R.id.dialog_right);
		left.setText(leftText);
		right.setText(rightText);
		left.setOnClickListener(leftListener);
		right.setOnClickListener(rightListener);
		dialog.show();
	}
}
