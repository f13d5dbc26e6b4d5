/*
 * Shows flash-sale goods in a grid that sits as the header of a list supporting pull-to-load-more.
 * onCreate builds the grid and adapter, then initListView attaches the grid, then loadData fetches
 * the first page. Each later pull calls loadData again. That method picks its page number from the
 * item count in list, appends results through the adapter and turns further loading on or off.
 * Tapping a grid cell opens the detail screen for that item.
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
import com.alvinor.mtbs.adapter.GoodsListSnapAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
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

/**
 * 限时抢购
 */
public class GoodsListSnapActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "GoodsListSnapActivity";
	private XListView listview;
	private View layout;
	private MyGridView gridview;
	private List<SaleInfo> list;
	private GoodsListSnapAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_snap);
		// 加载title
		initTitle(getResources().getString(R.string.snap_list));
		initBack();

		// The grid is inflated before initListView because that method adds it as the list header.
		layout = inflateView(R.layout.goods_list_grid);
		gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListSnapAdapter(this, list);
		gridview.setAdapter(adapter);

		// 加载listview
		initListView();

		// 加载数据
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/**
	 * 初始化listView，网格作为其头部
	 * */
	private void initListView() {
		listview = (XListView) findViewById(R.id.goods_listview);
		// The list itself gets no row adapter, so all visible content lives in the header grid.
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listview.setRefreshTime();
		// This shows the loading footer while the first loadData runs; onFinish later closes it.
		listview.startLoadMore();
		listview.setXListViewListener(this, 1);
		listview.addHeaderView(layout);
	}

	/**
	 * 请求抢购商品列表
	 * */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("SaleType", GSONUtils.toJson(4));
		params.put("orderCriteria",
				GSONUtils.toJson(0));
		// Page size is 20, so integer division gives 0 items → page 1, 20 → page 2 and 25 → page
		// 2.
		params.put("page", GSONUtils.toJson(list.size()
				/ 20 + 1));
		params.put("pagecount", GSONUtils.toJson(20));
		HttpUtil.post("http://api.mall.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String repson) {
						LogUtil.i(TAG, repson);
						TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
						};
						Message<Page<SaleInfo>> dataPackage = GSONUtils
								.fromJson(repson, token);
						// Only State 1 counts as success; any other state shows the server's
						// CustomMessage instead.
						if (dataPackage.State == 1) {
							if (CollectionUtils
									.isNotEmpty(dataPackage.Body.List)) {
								adapter.addAll(dataPackage.Body.List);
								// 未到最后一页时允许继续加载
								if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
									listview.setPullLoadEnable(true);
								} else {
									listview.setPullLoadEnable(false);
								}
							} else {
								// An empty page also ends loading.
								listview.setPullLoadEnable(false);
							}

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFinish() {
						// Runs after both success and failure, so the footer always stops.
						listview.stopLoadMore();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// Failure is only logged, and the load-more setting keeps its previous
						// value.
						LogUtil.e(TAG, "http://api.mall.example/", arg3);
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(mContext, GoodsDetailsActivity.class);
		// arg2 is the tapped position and indexes the adapter's list to get the goods id.
		intent.putExtra("goodsId", adapter.list.get(arg2).GoodsId);
		startActivity(intent);

	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		loadData();
	}

}
