package com.alvinor.mtbs.newmatan.components.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvinor.mtbs.newmatan.utils.IntentUtils;

/**
 * Web pages open in the same view; any other link (an in-app link such as matansalon://...) goes to
 * the screen that handles it.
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
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            IntentUtils.startSchemeIntent(context, url);
        }
        return true;
    }
}
