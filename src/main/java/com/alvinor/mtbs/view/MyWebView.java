package com.alvinor.mtbs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面中的网页 (活动、说明), 即 newmatan 的 MyWebView
 */
public class MyWebView extends com.alvinor.mtbs.newmatan.components.webview.MyWebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}
}
