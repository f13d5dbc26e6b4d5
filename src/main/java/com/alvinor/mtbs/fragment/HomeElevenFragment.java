/*
 * Shows a grid of goods fetched by one server call and lets the user refresh it. onCreateView
 * binds the views in find, attaches an empty adapter in initGridView, then starts loadData2, whose
 * asynchronous success callback appends the parsed SaleInfo items to that adapter. Tapping
 * recommend_layout1 clears the adapter and sends the same request again, and tapping a cell opens
 * the detail screen for that item.
 */
package com.alvinor.mtbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeElevenFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "HomeFourFragment";
	private MyGridView gridview2;
	private List<SaleInfo> list2;
	private GoodsListAdapter adapter2;
	private RelativeLayout recommend_layout1;
	private LinearLayout home11_ll_main;// 栏目容器
	private ImageView iv_shuaxin;
	/**
	 * Set in find from getActivity and used later by the response callback to show the server's
	 * error toast.
	 */
	protected Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.home_eleven, container, false);

		// find and initGridView must run before loadData2, because the response callback touches
		// home11_ll_main, activity and adapter2 and may arrive after onCreateView returns.
		find(v);
		initGridView2(v);
		loadData2();
		return v;
	}

	private void initGridView2(View v) {
		gridview2 = (MyGridView) v.findViewById(R.id.home_grid2);
		gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 打开商品详情
				Intent intent = new Intent();
				intent.setClass(getActivity(), GoodsDetailsActivity.class);
				intent.putExtra("type", 1);
				// position indexes adapter2.list, the list the grid displays; type is fixed at 1
				// for every cell.
				intent.putExtra("goodsId", adapter2.list.get(position).GoodsId);
				startActivity(intent);
			}
		});
		list2 = new ArrayList<SaleInfo>();
		adapter2 = new GoodsListAdapter(getActivity(), list2);
		gridview2.setAdapter(adapter2);
	}

	private void loadData2() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsFirstPageFortyFour");
		// Each value goes through GSONUtils.toJson before sending, and no page parameter is sent,
		// so every call, including a refresh, is the same request.
		params.put("deviceid", GSONUtils.toJson(getDeviceId()));
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
				// State 1 is the only success case; any other value falls to the toast branch.
				if (dataPackage.State == 1) {
					if (dataPackage.Body.List.size() == 0) {
						// An empty list hides the whole column, and nothing in this class sets it
						// back to VISIBLE.
						home11_ll_main.setVisibility(View.GONE);
					}

					adapter2.addAll(dataPackage.Body.List);

				} else {
					// The toast shows only when the server sends CustomMessage; otherwise a non-1
					// State passes silently.
					if (dataPackage.CustomMessage != null) {
						AppToast.toastShortMessage(activity, dataPackage.CustomMessage);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures are only logged, so the grid keeps whatever it already held.
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}
		});
	}

	private void find(View v) {
		activity = this.getActivity();
		recommend_layout1 = (RelativeLayout) v.findViewById(R.id.recommend_layout1);
		recommend_layout1.setOnClickListener(this);
		home11_ll_main = (LinearLayout) v.findViewById(R.id.home11_ll_main);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.recommend_layout1:

			// Clearing first makes the refresh replace the grid contents instead of appending the
			// new response to the old items.
			adapter2.removeAll();
			loadData2();

			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
 
}
