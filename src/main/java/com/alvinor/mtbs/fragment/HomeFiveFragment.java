/*
 * Shows a paged grid of special goods and links to their full list. onCreateView runs find, which
 * resets page to 1 and binds the header and container, then initGridView, which attaches an empty
 * SpecialGoodsAdapter, then loadData. loadData asks for page number page with 10 items per page
 * and, on a successful response, appends the items and advances page. Tapping the header opens
 * SpecialGoodsListActivity, and tapping a cell opens the detail screen for that item.
 */
package com.alvinor.mtbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.activity.SpecialGoodsListActivity;
import com.alvinor.mtbs.adapter.SpecialGoodsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeFiveFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "HomeFiveFragment";
	private MyGridView gridview;
	private List<SaleInfo> list;
	private SpecialGoodsAdapter adapter;
	private RelativeLayout recommend_layout;
	/**
	 * Starts at 1, is read when building the request and is incremented only after a successful
	 * response.
	 */
	private int page;// 页码
	private LinearLayout home5_ll_main;// 栏目容器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.home_five, container, false);
		
		find(v);
		initGridView(v);
		loadData();
		return v;
	}

	private void find(View v){
		// Reset here so every newly created view starts from the first page.
		page = 1;
		recommend_layout = (RelativeLayout) v.findViewById(R.id.recommend_layout);
		recommend_layout.setOnClickListener(this);
		home5_ll_main = (LinearLayout) v.findViewById(R.id.home5_ll_main);
	}
	
	
	
	private void initGridView(View v) {

		gridview = (MyGridView) v.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);

		list = new ArrayList<SaleInfo>();
		adapter = new SpecialGoodsAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}

	private void loadData() {

		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MESpcialGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId()));
		// page and the page size 10 are JSON-encoded with GSONUtils.toJson like the other values.
		params.put("page", GSONUtils.toJson(page));
		params.put("pagecount", GSONUtils.toJson(10));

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
						TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
						};
						Message<Page<SaleInfo>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.State == 1) {
							// Only an empty first page hides the column: page 1 with 0 items hides
							// home5_ll_main, while page 2 with 0 items just appends nothing.
							if (page == 1 && dataPackage.Body.List.size() == 0) {
								home5_ll_main.setVisibility(View.GONE);
							}
							adapter.addAll(dataPackage.Body.List);
							// Advanced after the append, so a later call would ask for the next
							// page; a non-1 State leaves page unchanged.
							page++;
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failures are only logged and page is not advanced.
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.recommend_layout:
			// 转接到精品推荐列表
			intent.setClass(getActivity(), SpecialGoodsListActivity.class);
			// The header always passes type 4 to the list screen.
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsDetailsActivity.class);
		intent.putExtra("type", 1);
		// position indexes adapter.list, the list backing the grid; cells always pass type 1.
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);

	}

}
