package com.alvinor.mtbs.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvinor.mtbs.view.RoundProgressBar;

/**
 * 带圆环进度条的等待框: 调用方 show 后以 round_progress_bar 布局替换内容并交回其中的 RoundProgressBar,
 * 之后 setProgress 同时更新圆环
 */
public class MyProgressDialog extends ProgressDialog {

	private RoundProgressBar roundProgressBar;

	public MyProgressDialog(Context context) {
		super(context);
	}

	public void setRoundProgressBar(RoundProgressBar roundProgressBar) {
		this.roundProgressBar = roundProgressBar;
	}

	@Override
	public void setProgress(int value) {
		super.setProgress(value);
		if (roundProgressBar != null) {
			roundProgressBar.setProgress(value);
		}
	}
}
