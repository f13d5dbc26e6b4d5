/*
 * Builds a home-screen block with a grid of event icons and an embedded web page, both filled from
 * the server. onCreateView binds the progress bar, divider and WebView in find, attaches an empty
 * IndexEventAdapter, then fires two GetIndexBrand requests that differ only in areaName:
 * index_event fills the grid and index_webview supplies the URL for the WebView. Tapping an icon
 * either hands a custom-scheme link to the system or opens an http link in HtmlActivity.
 * MyWebViewClient keeps ordinary browsing inside the WebView, routes the custom scheme out, and
 * drives the progress bar around each page load.
 */
package com.alvinor.mtbs.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.adapter.IndexEventAdapter;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/* 首页 首屏主题活动 */
public class HomeNineFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "HomeNineFragment";
	private MyGridView gridview;
	private List<IconInfo> list;
	private IndexEventAdapter adapter;
	/**
	 * Hidden when the URL request ends, shown again by onPageStarted and hidden by onPageFinished.
	 */
	private LinearLayout mProgressbarLayout;
	private MyWebView webView;
	/**
	 * Divider shown and hidden together with the WebView.
	 */
	private View show_line;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.home_nine, container, false);
		
		find(v);
		initGridView(v);
		loadData();
		loadData4Url();

		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void find(View v) {
		mProgressbarLayout = (LinearLayout) v.findViewById(R.id.progressbar_layout);
		show_line = v.findViewById(R.id.show_line);
		webView = (MyWebView) v.findViewById(R.id.event_webview);
		// Passing false leaves parent views free to intercept touches on the WebView.
		webView.requestDisallowInterceptTouchEvent(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Installed before any loadUrl, so every navigation, including the first, goes through its
		// routing and progress handling.
		webView.setWebViewClient(new MyWebViewClient());
		
	}
	
	private void initGridView(View v) {

		gridview = (MyGridView) v.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);

		list = new ArrayList<IconInfo>();
		adapter = new IndexEventAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}

	private void loadData() {

		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("index_event"));
		// userid is sent only when getUser returns a user; otherwise the request goes without it.
		if (getUser() != null) {
			params.put("userid", GSONUtils.toJson(getUser().userId));
		}

		HttpUtil.post("http://api.shop.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {
						};
						Message<List<IconInfo>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.State == 1) {
							// Body here is a plain list with no Page wrapper; all icons are
							// appended, and a non-1 State leaves the grid unchanged.
							adapter.addAll(dataPackage.Body);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}
				});
	}

	private void loadData4Url() {

		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		// Only areaName differs from loadData; the first IconInfo of the reply is read as the page
		// URL.
		params.put("areaName", GSONUtils.toJson("index_webview"));
		if (getUser() != null) {
			params.put("userid", GSONUtils.toJson(getUser().userId));
		}

		HttpUtil.post("http://api.shop.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
						// Runs whatever the outcome, so the bar is hidden when the request ends; a
						// page load started in onSuccess shows it again through onPageStarted.
						mProgressbarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {
						};
						Message<List<IconInfo>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.State == 1) {
							if (dataPackage.Body.size() > 0) {
								// Only the first entry counts: an empty Url hides the WebView,
								// divider and bar, and any other value shows them and loads it.
								if ("".equals(dataPackage.Body.get(0).Url)) {
									webView.setVisibility(View.GONE);
									show_line.setVisibility(View.GONE);
									mProgressbarLayout.setVisibility(View.GONE);
								} else {
									webView.setVisibility(View.VISIBLE);
									show_line.setVisibility(View.VISIBLE);
									webView.loadUrl(dataPackage.Body.get(0).Url);
								}

							} else {
								// With no entries only the divider is hidden; the WebView keeps
								// the visibility it had.
								show_line.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The scheme of the tapped entry's Url picks the branch: the custom scheme goes to the
		// system, the scheme held in CharConst.HTTP_CODE goes to HtmlActivity, and anything else
		// is ignored.
		Uri uri = Uri.parse(list.get(position).Url);
		Intent intent = new Intent();
		if ("matansalon".equals(uri.getScheme())) {
			intent.setAction(Intent.ACTION_VIEW);     
	        // The custom-scheme link is handed to the system as ACTION_VIEW with no target class.
	        Uri content_url = Uri.parse(adapter.list.get(position).Url);   
	        intent.setData(content_url);
		} else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
			intent.setClass(getActivity(), HtmlActivity.class);
			intent.putExtra("title", adapter.list.get(position).Title);
			// The link's isShow query parameter becomes showShare, so the link itself sets the
			// share option; it is null when the parameter is absent.
			intent.putExtra("showShare", uri.getQueryParameter("isShow"));
			intent.putExtra("showShare_img", adapter.list.get(position).ImgUrl);
			intent.putExtra("showShare_text", adapter.list.get(position).Title);
			intent.putExtra("html_type", 0);
			intent.putExtra("url", adapter.list.get(position).Url);
		} else {
			// Links with any other scheme, or none, do nothing.
			return;
		}
		startActivity(intent);

	}
	
	/**
	 * Routes navigation inside the embedded WebView and ties the progress bar to page loads.
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Custom-scheme links leave the WebView as a VIEW intent in a new task kept out of
			// recents; returning true stops the WebView from loading them itself.
			if (url.startsWith("matansalon:")) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				i.setData(content_url);
				startActivity(i);
				return true;
			} else {
				// Any other URL is loaded into this same WebView instead of an external browser.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbarLayout.setVisibility(View.GONE);
			// The WebView is made visible only once a page has finished loading, which also covers
			// pages reached by in-page links.
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Every SSL error cancels that page's load, whatever the error type.
			handler.cancel();
		}

	}
}
