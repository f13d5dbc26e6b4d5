/*
 * WebView that enables JavaScript and installs a WebViewClientUtil built from its context and
 * itself. Both constructors set it up the same way.
 */
package com.alvinor.mtbs.newmatan.components.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 功能 自定义webView
 */
public class MyWebView extends WebView {
    public MyWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any request that stops ancestors from intercepting touches, so parent containers
        // keep their normal touch handling.
        requestDisallowInterceptTouchEvent(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//能够和js交互
        setWebViewClient(new WebViewClientUtil(context,this));
    }
    public MyWebView(final Context context) {
        super(context);
        requestDisallowInterceptTouchEvent(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//能够和js交互
        setWebViewClient(new WebViewClientUtil(context,this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Clears the disallow-intercept request on every touch, so a scrolling parent can still
        // take over a gesture before the WebView handles it.
        requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(ev);
    }





}
