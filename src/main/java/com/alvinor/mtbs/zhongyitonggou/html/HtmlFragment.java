package com.alvinor.mtbs.zhongyitonggou.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.webview.MyWebView;

/**
 * 网页页面: shows the page "url" of its arguments under the title "title"; in-app links inside it
 * go to their screens.
 */
public class HtmlFragment extends BaseFragment {

    private Toolbar toolbar;
    private MyWebView webview;

    public static HtmlFragment newInstance() {
        return new HtmlFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nm_activity_html, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        webview = (MyWebView) view.findViewById(R.id.webview);
        Bundle data = getArguments();
        if (data != null) {
            String title = data.getString("title");
            toolbar.setTitle(title == null ? "" : title);
            String url = data.getString("url");
            if (url != null) {
                webview.loadUrl(url);
            }
        }
        return view;
    }

}
