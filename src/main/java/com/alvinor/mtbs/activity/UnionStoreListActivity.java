/*
 * Lists nearby stores page by page around the device location, filtered by the name typed in the
 * search box. The location helper delivers a fix through a callback, which stores it and requests
 * the current page; until then initData() does nothing. Successful pages are appended to the
 * adapter and advance the page counter. Pulling up loads the next page only when no request is
 * running, and the search button restarts from page 1 with an empty list.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.UnionStoreListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgShopCoordinate;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 附近门店
 *
 */
public class UnionStoreListActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = "UnionStoreListActivity";

	private XListView listview;

	private UnionStoreListAdapter adapter;// adapter适配器

	private List<MsgShopCoordinate> list;// list数据

	private AMapUtils aMapUtils;// 高德地图

	private AMapLocation mAMapLocation;// 高德地图地址

	private TextView action;// 搜索按钮

	private EditText search;// 搜索框

	/**
	 * Next page to request. Only a successful response advances it, so after a failed page the
	 * same page number is requested again.
	 */
	private int page = 1;// 页码

	/**
	 * Cleared in onStart and set again in onFinish, even after a failure, so it is true exactly
	 * when no request is in flight. onLoadMore checks it to avoid overlapping requests.
	 */
	private boolean stopload = false;// 请求结束标识，为true时可加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		initLocation();
		initListView();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		setContentView(R.layout.activity_union_store_list);
		initTitle(getResources().getString(R.string.title_activity_union_store_list));
		initBack();
		search = (EditText) findViewById(R.id.search);
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText(getString(R.string.retrieval));
	}

	private void initLocation() {
		aMapUtils = new AMapUtils(mContext, true, false, true);
		aMapUtils.init();
	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.list_listview);

		list = new ArrayList<MsgShopCoordinate>();
		adapter = new UnionStoreListAdapter(this, list);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// Without a location fix there is no city or coordinates to send, so no request is made.
		// The location callback calls this method again once a fix arrives.
		if (mAMapLocation == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "GetShopCoordinateV2");
		params.put("citys", GSONUtils.toJson(mAMapLocation.getCity()));
		// The box's current text is sent on every page request. Editing it without pressing the
		// button therefore changes the filter for the pages loaded afterwards.
		params.put("shopName", GSONUtils.toJson(search.getText().toString()));
		params.put("lng1", GSONUtils.toJson(mAMapLocation.getLongitude()));
		params.put("lat1", GSONUtils.toJson(mAMapLocation.getLatitude()));
		params.put("page", GSONUtils.toJson(page));

		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				// The search button is disabled while a request runs, so its page reset cannot
				// interleave with a pending response.
				action.setEnabled(false);
				stopload = false;
				if (dialog != null){
					dialog.show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.example/", throwable);
			}

			@Override
			public void onFinish() {
				action.setEnabled(true);
				stopload = true;
				if (dialog != null){
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<MsgShopCoordinate>>> token = new TypeToken<Message<Page<MsgShopCoordinate>>>() {
				};
				Message<Page<MsgShopCoordinate>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					adapter.addAll(dataPackage.Body.List);
					// For example, after pages 1 and 2 succeed page is 3, and the next pull-up
					// requests page 3.
					page++;
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void initAction() {
		aMapUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
			@Override
			public void GetLocationListening(AMapLocation aMapLocation) {
				// Every fix the helper delivers replaces the stored location and triggers another
				// request for the current page.
				mAMapLocation = aMapLocation;
				initData();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting page and emptying the adapter before the request makes a search start
				// a fresh result list instead of appending to the old one.
				page = 1;
				adapter.removeAll();
				initData();
			}
		});
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
		if (stopload) {
			initData();
		}
	}
}
