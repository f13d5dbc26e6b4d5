package com.alvinor.mtbs.newmatan.components.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页内链接的处理, 与 util.WebViewClientUtil 相同
 */
public class WebViewClientUtil extends com.alvinor.mtbs.util.WebViewClientUtil {

    public WebViewClientUtil(Context context, WebView webView) {
        super(context, webView);
    }
}
