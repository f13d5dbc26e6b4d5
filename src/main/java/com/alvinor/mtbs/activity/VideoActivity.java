/*
 * Shows a video screen with a grid of level-one menu icons on top and a paged list of hot videos
 * below, both filled from the same HTTP service. onCreate builds both adapters before it sends the
 * two requests, because each response handler appends straight into its adapter. Paging state
 * lives in page_num and loadfinish. The list's load-more callback only starts a request when none
 * is running, and the page number moves on only after a page that actually returned items.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.VideoAdapter;
import com.alvinor.mtbs.adapter.VideoListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.V_Menu;
import com.alvinor.mtbs.bean.V_Videos;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private static final String TAG = "VideoActivity";

	private MyGridView gridview;
	private List<V_Menu> icon_list;
	private VideoAdapter adapter_icon;
	private XListView listView;
	private List<V_Videos> list;
	private VideoListAdapter adapter;
	/**
	 * True while no hot-video request is running. It is cleared in onStart and set again in
	 * onFinish, so onLoadMore cannot start overlapping requests for the same page.
	 */
	private boolean loadfinish = true;
	/**
	 * Next page to request, starting at 1. It goes up only after a successful non-empty page, so
	 * after a failed or empty response the next load-more asks for the same page again.
	 */
	private int page_num = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		initTitle(getResources().getString(R.string.video));
		initBack();
		initAction();
		initIocn();
		initListView();

		// Icons and videos are requested independently and neither waits for the other. Both need
		// initIocn and initListView to have created the adapters first.
		loadIocn();
		loadData();

	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IVideo");
		params.put("_Method", "HotVideo");
		// Each value is sent in its JSON form, so page 1 goes out as "1".
		params.put("PageNumber", GSONUtils.toJson(page_num));
		// PassportId is attached only when a user is logged in; anonymous requests leave it out.
		if (isLogin())
			params.put("PassportId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.get("http://203.0.113.10:8089/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:8089/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<V_Videos>>> token = new TypeToken<Message<List<V_Videos>>>() {
						};
						Message<List<V_Videos>> dataPackage = GSONUtils
								.fromJson(data, token);
						// Only State 1 counts as success. Any other state shows the server's
						// CustomMessage as a toast and leaves the list and page number unchanged.
						if (dataPackage.State == 1) {
							// An empty body appends nothing and keeps page_num as it is.
							if(CollectionUtils.isNotEmpty(dataPackage.Body)){
								adapter.addAll(dataPackage.Body);
								page_num++;
							}
						} else
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);

					}

					@Override
					public void onStart() {
						loadfinish = false;
					}

					@Override
					public void onFinish() {
						// The library calls onFinish after either success or failure, so the
						// load-more state is always stopped and loadfinish reopened.
						listView.stopLoadMore();
						loadfinish = true;
					}

				});

	}
	private void loadIocn() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IMenu");
		params.put("_Method", "MenuLevel");
		params.put("Level", GSONUtils.toJson(1));
		params.put("CityId", GSONUtils.toJson(0));
		if (isLogin())
			params.put("PassportId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://203.0.113.10:8089/", params,new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:8089/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<V_Menu>>> token = new TypeToken<Message<List<V_Menu>>>() {
						};
						Message<List<V_Menu>> dataPackage = GSONUtils.fromJson(data, token);
						// Exceptions thrown while reading the parsed package or filling the grid
						// are caught and printed, so a bad icon response cannot crash the screen,
						// and the video list is not affected.
						try {
							if (dataPackage.State == 1) {
								List<V_Menu> icomArray = dataPackage.Body;
								adapter_icon.addAll(icomArray);
							} else {
								AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	private void initAction() {

	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.attendancelistView);
		list = new ArrayList<V_Videos>();
		adapter = new VideoListAdapter(this, list);

		// Only load-more is enabled; pull-to-refresh is off, which is why onRefresh is empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		// Registers this activity with id 1; the id passed back to onRefresh and onLoadMore is
		// ignored here.
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	private void initIocn() {
		gridview = (MyGridView)findViewById(R.id.icon_gridview);
		icon_list = new ArrayList<V_Menu>();
		adapter_icon = new VideoAdapter(this, icon_list);
		gridview.setAdapter(adapter_icon);
		gridview.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// A scroll-triggered load that arrives while a request is still running is dropped, not
		// queued.
		if (loadfinish) {
			loadData();
		}
	}
}
