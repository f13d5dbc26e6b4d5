/*
 * Shows the store's goods in a grid, ten per page, with two tabs: the normal goods list and the
 * special-price list. onCreateView wires the views, builds the adapter and loads the first goods
 * page. Both loaders post to the same backend and parse the reply into Message<Page<SaleInfo>>. A
 * step of 0 replaces the grid's contents and any other step appends to them. The fields flag and
 * page are shared by the tab buttons, the load-more button and the response callbacks, so tapping
 * an item opens its goods details.
 */
package com.alvinor.mtbs.mystore.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.SpecialGoodsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyStoreHomeOneFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private final static String TAG = "MyStoreHomeOneFragment";
	private int flag = 0;// 底部刷新flag,0商品，1特价
	/**
	 * Next page number to request, starting at 1. It is reset to 1 on a tab switch and advanced
	 * only after a successful, non-empty reply, so a failed or empty reply leaves the same page to
	 * be asked for again.
	 */
	private int page = 1;
	private SpecialGoodsAdapter adapter;
	/**
	 * Backing list handed to the adapter; the load-more check reads its size.
	 */
	private List<SaleInfo> list;
	private MyGridView gridview;
	private TextView tv_loadmore, tv_goods, tv_special;

	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mystore_activity_home_one,
				container, false);
		// The listeners set up in find read list and adapter, which initGridView creates
		// afterwards; this works because they run only on later clicks. The first load must come
		// after initGridView because its callback writes to adapter.
		find(v);
		initGridView(v);
		loadGoodsData(0);
		return v;
	}

	private void find(View v) {
		tv_loadmore = (TextView) v.findViewById(R.id.mystore_tv_loadmore);
		tv_loadmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Caps paging at five pages of ten. With 40 items, 40/10+1 = 5 and another page
				// loads; with 50 items, 6 > 5 and the button is hidden instead. Integer division
				// counts 37 items as 4.
				if (list.size() / 10 + 1 <= 5) {
					// flag picks the endpoint that appends the next page, so it must match the
					// selected tab.
					if (flag == 0) {
						loadGoodsData(1);
					} else {
						loadSpecialData(1);
					}
				} else {
					tv_loadmore.setVisibility(View.GONE);
				}
			}
		});
		tv_goods = (TextView) v.findViewById(R.id.mystore_home_goods);
		tv_goods.setTextColor(Color.RED);
		tv_goods.setBackgroundResource(R.drawable.pro_selected_left);
		tv_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching to this tab restarts paging: page goes back to 1, the grid is emptied
				// and redrawn at once, then the first page is requested with step 0 so the reply
				// replaces rather than appends.
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				loadGoodsData(0);
				tv_goods.setBackgroundResource(R.drawable.pro_selected_left);
				tv_goods.setTextColor(Color.RED);
				tv_special.setBackgroundResource(R.drawable.pro_button_right);
				tv_special.setTextColor(Color.GRAY);
				flag = 0;
			}
		});
		tv_special = (TextView) v.findViewById(R.id.mystore_home_special);
		tv_special.setTextColor(Color.RED);
		tv_special.setBackgroundResource(R.drawable.pro_button_right);
		tv_special.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same reset as the goods tab, but for the special-price list; flag becomes 1 so
				// load-more keeps using that list.
				page = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				loadSpecialData(0);
				tv_goods.setBackgroundResource(R.drawable.pro_button_left);
				tv_goods.setTextColor(Color.GRAY);
				tv_special.setBackgroundResource(R.drawable.pro_selected_right);
				tv_special.setTextColor(Color.RED);
				flag = 1;
			}
		});
	}

	private void initGridView(View v) {
		gridview = (MyGridView) v.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new SpecialGoodsAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}

	/**
	 * 加载商品数据
	 */
	private void loadGoodsData(final int step) {
		// step 0 replaces the adapter's contents with the reply (first load or tab switch); any
		// other value appends. The page sent is the field's current value.
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId()));
		params.put("orderCriteria", GSONUtils.toJson(1));
		// Without a logged-in user, shopPass is sent as -1; otherwise it is the passport id from
		// the current shop info.
		if (getUser() != null) {
			params.put("shopPass", GSONUtils.toJson(getShopInfo()
					.getPassPortId()));
		} else {
			params.put("shopPass", GSONUtils.toJson(-1));
		}
		params.put("page", GSONUtils.toJson(page));
		// Page size 10 matches the divisor in the load-more check.
		params.put("pagecount", GSONUtils.toJson(10));
		HttpUtil.post("http://service.shop-backend.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure is only logged; the list and page stay unchanged, so the next tap
				// retries the same page.
				LogUtil.e(TAG, "http://service.shop-backend.example/", throwable);

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data,
						token);
				// State 1 means success; any other state shows the server's CustomMessage. A
				// successful but empty page changes nothing and shows no message.
				if (dataPackage.State == 1) {
					if (dataPackage.Body.List.size() != 0) {

						if (step == 0) {
							adapter.changeList(dataPackage.Body.List, 0);
						} else {
							adapter.addAll(dataPackage.Body.List);
						}
						page++;
					}
				} else {
					AppToast.toastShortMessage(getActivity(),
							dataPackage.CustomMessage);
				}
			}
		});
	}

	/**
	 * 加载特价商品数据
	 */
	private void loadSpecialData(final int step) {
		// Same paging and reply handling as loadGoodsData, but with no ordering or shopPass
		// parameters.
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MESpcialGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId()));
		params.put("page", GSONUtils.toJson(page));
		params.put("pagecount", GSONUtils.toJson(10));
		HttpUtil.post("http://service.shop-backend.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://service.shop-backend.example/", throwable);

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.State == 1) {
					if (dataPackage.Body.List.size() != 0) {

						if (step == 0) {
							adapter.changeList(dataPackage.Body.List, 0);
						} else {
							adapter.addAll(dataPackage.Body.List);
						}
						// Advanced only after rows were added, like the goods loader.
						page++;
					}
				} else {
					AppToast.toastShortMessage(getActivity(),
							dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MyStoreLocalGoodsDetailsActivity.class);
		// arg2 is the tapped position and indexes the adapter's current list; that item's typeInfo
		// and GoodsId go to the details screen as "type" and "goodsId".
		intent.putExtra("type", adapter.list.get(arg2).typeInfo);
		intent.putExtra("goodsId", adapter.list.get(arg2).GoodsId);
		startActivity(intent);
	}
}
