/*
 * Shows goods by category: a DoubleListView of top-level categories beside a goods grid that sits
 * as the header of an XListView. loadData fetches the categories and, if any exist, selects the
 * first, and loadGoodsData appends pages of 20 goods for classId. Tapping a category clears the
 * grid and reloads; pulling up on the list asks for the next page. goodsRequestSeq drops responses
 * from superseded requests, and loadfinish keeps load-more from starting a second request while
 * one is still running.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ClassifyListAdapter;
import com.alvinor.mtbs.adapter.ClassifyOneAdapter;
import com.alvinor.mtbs.bean.ClassifyList;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DoubleListView;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ClassifyList_v2Activity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private DoubleListView listview_one;
	private MyGridView gridview;
	private ClassifyListAdapter adapter;
	private ClassifyOneAdapter oneadapter;
	private List<SaleInfo> list;
	private XListView listview;
	private static final String TAG = "ClassifyListActivity";
	private int classId;
	private View layout;
	/**
	 * False while a goods request is in flight; onLoadMore checks it to avoid overlapping page
	 * requests.
	 */
	private boolean loadfinish = true;
	/**
	 * Counts goods requests; only the response whose captured number equals the current value is
	 * applied.
	 */
	private int goodsRequestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_list);
		initTitle(getResources().getString(R.string.classify));
		initBack();
		find();
		// initListView must follow find because it adds the layout inflated there as the list
		// header.
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		listview_one = (DoubleListView) findViewById(R.id.classify_listview_one);
		layout = inflateView(R.layout.classify_list_grid);
		gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new ClassifyListAdapter(this, list);
		gridview.setAdapter(adapter);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsType");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<ClassifyList>>> token = new TypeToken<Message<List<ClassifyList>>>() {
				};
				Message<List<ClassifyList>> dataPackage = GSONUtils.fromJson(
						data, token);
				if (dataPackage.State == 1) {
					// Builds the category list even from an empty body; a default selection is
					// made only when there is at least one category.
					initListViewOne(dataPackage.Body);
					if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
						classId = dataPackage.Body.get(0).typeId;
						selectDefult();
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);

				}
			}

			@Override
			public void onStart() {
				if (dialog != null)
					dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog != null)
					dialog.dismiss();
			}
		});
	}

	private void initListViewOne(final List<ClassifyList> list) {
		// The tap listener reads typeId from this same list, so positions map one to one onto the
		// categories passed in.
		oneadapter = new ClassifyOneAdapter(getApplicationContext(), list);
		listview_one.setAdapter(oneadapter);
		listview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				oneadapter.setSelectedPosition(position);
				oneadapter.notifyDataSetInvalidated();
				// Empties the grid before the new category loads, so its goods are not appended
				// after the previous category's.
				adapter.changeList(new ArrayList<SaleInfo>(), 0);
				classId = list.get(position).typeId;
				loadGoodsData();
			}
		});
	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.goods_listview);
		// The XListView has no adapter of its own; the goods appear only in the header grid added
		// below.
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		listview.startLoadMore();
		listview.setXListViewListener(this, 1);
		listview.addHeaderView(layout);
	}

	private void loadGoodsData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("ClassId", GSONUtils.toJson(classId));
		params.put("orderCriteria", GSONUtils.toJson(0));
		// Derives the page from the number of entries in list at 20 per page: with 40 entries it
		// requests page 40 / 20 + 1 = 3.
		params.put("page", GSONUtils.toJson(list.size() / 20 + 1));
		params.put("pagecount", GSONUtils.toJson(20));
		// Incremented before posting, so a category tap during a pending load makes the earlier
		// response stale.
		final int requestSeq = ++goodsRequestSeq;
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				// Stale responses are dropped before parsing, so a slow reply for an old category
				// cannot add its goods to the new one.
				if (requestSeq != goodsRequestSeq)
					return;
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.State == 1) {
					if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						adapter.addAll(dataPackage.Body.List);
						// Load-more stays enabled while PageNo differs from PageCnt: page 2 of 3
						// keeps it on, and page 3 of 3 turns it off.
						if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt)
							listview.setPullLoadEnable(true);
						else
							listview.setPullLoadEnable(false);
					} else
						listview.setPullLoadEnable(false);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);

				}
			}

			@Override
			public void onStart() {
				loadfinish = false;
			}

			@Override
			public void onFinish() {
				// Runs even on failure or a dropped response, so the footer always stops and
				// loadfinish is always cleared.
				listview.stopLoadMore();
				loadfinish = true;
			}
		});
	}

	private void selectDefult() {
		// Highlights the first category to match the classId set from element 0 before this call.
		oneadapter.setSelectedPosition(0);
		oneadapter.notifyDataSetInvalidated();
		loadGoodsData();
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Ignored while a request is still running; the next pull after onFinish triggers the next
		// page.
		if (loadfinish)
			loadGoodsData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		// Only typeInfo values 1 and 5 open GoodsDetailsActivity, with the same extras; taps on
		// any other type do nothing.
		switch (adapter.list.get(position).typeInfo) {
		case 1:
			intent.setClass(mContext, GoodsDetailsActivity.class);
			intent.putExtra("type", adapter.list.get(position).typeInfo);
			intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
			startActivity(intent);
			break;
		case 5:
			intent.setClass(mContext, GoodsDetailsActivity.class);
			intent.putExtra("type", adapter.list.get(position).typeInfo);
			intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
