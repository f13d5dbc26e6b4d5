package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.SchemeUtil;

/**
 * 网页: 显示extra "url"的页面, 标题取extra "title"; 页面里的matansalon链接交给SchemeActivity.
 * <p>
 * extra "html_type" 由调用者以 int 传入, 应用内链接 (page/html) 以文字传入:
 * 0 普通网页; 9、10、13 为登录H5商城 (登录事件), 页面加载完即关闭, 不停留在调用者之上.
 * 没有 url 时不加载.
 */
public class HtmlActivity extends BaseActivity {

	/** 登录H5商城的 html_type */
	private static final int[] LOGIN_TYPES = {9, 10, 13};

	private WebView webView;
	private int htmlType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		String title = getIntent().getStringExtra("title");
		initTitle(title == null ? "" : title);
		initBack();
		htmlType = readHtmlType();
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

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (isLoginType()) {
					finish();
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null && !"".equals(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * html_type 为 int 或数字文字 (应用内链接的参数), 没有或读不出时为 0
	 */
	private int readHtmlType() {
		Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("html_type");
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	private boolean isLoginType() {
		for (int type : LOGIN_TYPES) {
			if (type == htmlType) {
				return true;
			}
		}
		return false;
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
