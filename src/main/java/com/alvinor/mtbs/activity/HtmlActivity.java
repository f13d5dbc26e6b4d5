package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.SchemeUtil;

/**
 * 网页: 显示extra "url"的页面, 标题取extra "title"; 页面里的matansalon链接交给SchemeActivity
 */
public class HtmlActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		String title = getIntent().getStringExtra("title");
		initTitle(title == null ? "" : title);
		initBack();
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("matansalon:")) {
					SchemeUtil.startSchemeIntent(mContext, url);
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void refeshData() throws Exception {
		webView.reload();
	}
}
