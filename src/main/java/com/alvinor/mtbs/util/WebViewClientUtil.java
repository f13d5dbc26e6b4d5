package com.alvinor.mtbs.util;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvinor.mtbs.common.SchemeUtil;

/**
 * 网页内的链接: 应用内链接 (matansalon://) 交给 SchemeUtil 打开对应页面, 其他链接在本网页内打开
 */
public class WebViewClientUtil extends WebViewClient {

	private final Context context;
	private final WebView webView;

	public WebViewClientUtil(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("matansalon:")) {
			SchemeUtil.startSchemeIntent(context, url);
			return true;
		}
		webView.loadUrl(url);
		return true;
	}
}
