/*
 * Builds list rows, each holding a MyWebView that shows the Url of one IconInfo and keeps links
 * opened from that page inside the same row.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.view.MyWebView;

import java.util.List;

/**
 * @Package com.alvinor.mtbs.adapter
 * @Description 首页产品与会员niu
 */
public class IndexWebViewAdapter extends BaseListAdapter<IconInfo> {

	public IndexWebViewAdapter(Context context, List<IconInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.index_webview_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final IconInfo item = list.get(position);
		// convertView is never reused, so every bind inflates a new row and starts a fresh page
		// load for that position.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final IconInfo item, View convertView, int position) {
		MyWebView event_webview = ViewHolder.get(convertView, R.id.event_webview);
		// Passing false leaves the enclosing list free to intercept touches, for example to
		// scroll.
		event_webview.requestDisallowInterceptTouchEvent(false);
		event_webview.loadUrl(item.Url);

		event_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this row's web
				// view.
				view.loadUrl(url);
				return true;
			}
		});

	}
}
