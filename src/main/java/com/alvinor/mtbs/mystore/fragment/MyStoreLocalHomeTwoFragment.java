/*
 * Shows a list of local shops with orderType 3 and lets the user load further pages of ten.
 * onCreateView wires the "load more" TextView in find, then binds a MyListView to a
 * MyStoreLocalListAdapter, then requests the first page. Each click on "load more" calls loadData
 * again with the current page, until the size check in the click handler hides the button. A
 * successful non-empty reply is appended to the adapter and advances page. Tapping a row opens
 * MyStoreLocalStoreDetailActivity for that shop.
 */
package com.alvinor.mtbs.mystore.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalStoreDetailActivity;
import com.alvinor.mtbs.mystore.adapter.MyStoreLocalListAdapter;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyStoreLocalHomeTwoFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private final static String TAG = "MyStoreLocalHomeTwoFragment";
	private List<MsgShopMenber> list;
	private MyStoreLocalListAdapter adapter;
	private MyListView listview;
	private TextView tv_loadmore;
	/**
	 * One-based page number shared by the first load and every "load more" click. It only advances
	 * after a successful, non-empty reply, so a failed or empty reply makes the next click request
	 * the same page again.
	 */
	private int page = 1;

	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mystore_activity_localhome_two,
				container, false);
		// find runs before initGridView, but a click can only happen after onCreateView returns,
		// when list has already been created.
		find(v);
		initGridView(v);
		loadData();
		return v;
	}

	private void find(View v) {
		tv_loadmore = (TextView) v.findViewById(R.id.mystore_tv_loadmore);
		tv_loadmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Integer division turns the size into the number of the next page. Sizes 0–9 give
				// 1 and 40–49 give 5, which still loads; 50 gives 6, which hides the button. Here
				// list is the list handed to the adapter at construction.
				if (list.size() / 10 + 1 <= 5) {
					loadData();
				} else {
					tv_loadmore.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initGridView(View v) {
		listview = (MyListView) v.findViewById(R.id.local_listview);
		list = new ArrayList<MsgShopMenber>();
		adapter = new MyStoreLocalListAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * 加载店铺数据
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.ShopAbout_1");
		params.put("_Methed", "MELoaclShopList");
		// Every value is serialized with GSONUtils.toJson, so the server receives JSON text and
		// not plain strings.
		params.put("deviceid", GSONUtils.toJson(getDeviceId()));
		params.put("distance", GSONUtils.toJson(0));
		params.put("orderType", GSONUtils.toJson(3));
		params.put("deasc", GSONUtils.toJson(1));
		params.put("page", GSONUtils.toJson(page));
		// Ten shops per page, matching the divisor of 10 in the load-more check.
		params.put("pagecount", GSONUtils.toJson(10));
		// Mode 0 is Context.MODE_PRIVATE. If a key is missing, the city, longitude and latitude
		// fall back to the CharConst defaults.
		SharedPreferences sharedata = getActivity().getSharedPreferences(
				"data", 0);
		params.put(
				"city",
				GSONUtils.toJson(sharedata.getString("sp_string_areaname",
						CharConst.COMMON_STRING_CITY_NANTONG)));
		params.put(
				"longitude",
				GSONUtils
						.toJson(sharedata
								.getString("sp_string_longitude",
										CharConst.COMMON_STRING_CITY_NANTONG_LONGITUDE)));
		params.put(
				"latitude",
				GSONUtils
						.toJson(sharedata
								.getString("sp_string_latitude",
										CharConst.COMMON_STRING_CITY_NANTONG_LATITUDE)));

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
				// A reply may arrive after the fragment has been detached. Returning here keeps
				// getString and the toasts from running with a null activity.
				if (getActivity() == null) {
					return;
				}
				// The anonymous subclass keeps the nested generic type, so Gson can build
				// Message<Page<MsgShopMenber>>.
				TypeToken<Message<Page<MsgShopMenber>>> token = new TypeToken<Message<Page<MsgShopMenber>>>() {
				};
				Message<Page<MsgShopMenber>> dataPackage = GSONUtils
						.fromJson(data, token);
				// State 1 is treated as success. An empty list shows the "no more" toast, and any
				// other State shows the server's CustomMessage; page stays the same in both cases.
				if (dataPackage.State == 1) {
					if (dataPackage.Body.List.size() != 0) {

						adapter.addAll(dataPackage.Body.List);
						page++;
					} else {
						AppToast.toastShortMessage(getActivity(),
								getString(R.string.no_more_message));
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
		Intent intent = new Intent(getActivity(),
				MyStoreLocalStoreDetailActivity.class);
		// arg2 is the tapped row's position, used as an index into the adapter's list. The shop id
		// and passport id are passed as the "storeId" and "passPortId" extras.
		intent.putExtra("storeId", adapter.list.get(arg2).getId());
		intent.putExtra("passPortId", adapter.list.get(arg2).getPassPortId());
		startActivity(intent);
	}
}
