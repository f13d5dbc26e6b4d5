/*
 * Shows the home page "local life" strip. It posts a request for nearby goods with the device id,
 * plus the user id when logged in, and lays the result out as a single grid row whose size comes
 * from the screen density. The strip's container is shown when the list has items and hidden when
 * it is empty; a failed request or a State other than 1 leaves it unchanged. Tapping the header
 * opens MyStoreHomeActivity, and tapping an item opens local goods details for its GoodsId. find
 * and initGridView must run before loadData, because the response callback uses home_eight_ll_page
 * and adapter.
 */
package com.alvinor.mtbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalGoodsDetailsActivity;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 首页 本地生活标签
 */
public class HomeEightFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "HomeEightFragment";
	private RelativeLayout recommend_layout; // 第二区域
	private LinearLayout home_eight_ll_page; // 第二区域大容器
	private MyGridView gridview;
	private List<SaleInfo> list;
	private GoodsListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_eight, container, false);

		find(v);

		initGridView(v);

		loadData();

		return v;
	}

	private void initGridView(View v) {
		gridview = (MyGridView) v.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}

	private void setGridView(List<SaleInfo> mList) {
		int size = mList.size();
		// Item width in dp before density scaling.
		int length = 170;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each column reserves 4 dp beyond its 170 dp width. For example, 3 items at density 2.0
		// give a grid width of 3*(170+4)*2 = 1044 px, with each column 340 px wide.
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gridview.setColumnWidth(itemWidth); // 设置列表项宽
		gridview.setHorizontalSpacing(5); // 设置列表项水平间距
		gridview.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every item on a single row.
		gridview.setNumColumns(size); // 设置列数量=列表集合数
		GoodsListAdapter adapterList = new GoodsListAdapter(getActivity(), mList);
		// The grid now shows a new adapter over mList, while onItemClick still reads from the
		// original adapter, so the same list is also passed to that adapter below.
		gridview.setAdapter(adapterList);

		adapter.changeList(mList, 0);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.ShopAbout_1");
		params.put("_Methed", "MERoundGoodsList");
		// Values are sent JSON-encoded through GSONUtils rather than as raw strings.
		params.put("deviceid", GSONUtils.toJson(getDeviceId())); // 设备ID
		if (isLogin()) {
			// passportid is sent only when the login flag is set; getUser returns the cached
			// static user if there is one.
			params.put("passportid", GSONUtils.toJson(getUser().userId)); // 个人ID
		}
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				// The response can arrive after the fragment is detached; with no activity,
				// setGridView could not read display metrics, so the response is dropped.
				if (getActivity() == null) {
					return;
				}
				TypeToken<Message<List<SaleInfo>>> token = new TypeToken<Message<List<SaleInfo>>>() {
				};
				Message<List<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
				// Only State 1 updates the strip; other states leave its visibility as it was.
				if (dataPackage.State == 1) {
					if (dataPackage.Body.size() != 0) {
						setGridView(dataPackage.Body);
						home_eight_ll_page.setVisibility(View.VISIBLE);
					} else {
						home_eight_ll_page.setVisibility(View.GONE);
					}

				}
			}
		});
	}

	private void find(View v) {
		home_eight_ll_page = (LinearLayout) v.findViewById(R.id.home_eight_ll_page);
		recommend_layout = (RelativeLayout) v.findViewById(R.id.recommend_layout);
		recommend_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.recommend_layout:
			intent.setClass(getActivity(), MyStoreHomeActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Opens the local-store details screen rather than GoodsDetailsActivity; type 1 and the
		// item's GoodsId go along as extras.
		intent.setClass(getActivity(), MyStoreLocalGoodsDetailsActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);
	}
}
