package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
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
 * 精品推荐列表 (首页精品推荐栏目的"更多"): extra "type" 为 4, 分页列出特价精品
 */
public class SpecialGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private static final String TAG = "SpecialGoodsListActivity";

	private XListView listview;
	private MyGridView gridview;
	private GoodsListAdapter adapter;
	private List<SaleInfo> list;
	private View layout;
	private int page = 1;
	private boolean loadfinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list);
		if (getIntent().getIntExtra("type", -1) == 4) {
			initTitle(getString(R.string.home3_special_goods));
			((RelativeLayout) findViewById(R.id.header_layout)).setBackgroundResource(R.color.red_f7);
		}
		initBack();
		layout = inflateView(R.layout.goods_list_grid);
		gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(this, list);
		gridview.setAdapter(adapter);
		listview = (XListView) findViewById(R.id.goods_listview);
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.addHeaderView(layout);
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MESpcialGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("page", GSONUtils.toJson(page));
		params.put("pagecount", GSONUtils.toJson(20));
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				loadfinish = false;
			}

			@Override
			public void onFinish() {
				listview.stopLoadMore();
				loadfinish = true;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage == null) {
					return;
				}
				if (dataPackage.State == 1) {
					if (dataPackage.Body != null && CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						adapter.addAll(dataPackage.Body.List);
						listview.setPullLoadEnable(dataPackage.Body.PageCnt != null && page < dataPackage.Body.PageCnt);
						page++;
					} else {
						listview.setPullLoadEnable(false);
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(mContext, GoodsDetailsActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
		if (loadfinish) {
			loadData();
		}
	}
}
