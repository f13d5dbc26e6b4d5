/*
 * Shows a two-level goods catalogue: a left list of top-level types, a grid of their second-level
 * types, and a grid of recommended goods for the chosen type. loadTypeData fetches the types, then
 * selects the first one by default. Selecting a type, by default or by tapping, rebuilds the
 * second-level grid from that type's children and sets classId, secondType and pageNum before
 * calling loadRecommendData, which appends one page of 10 goods. Taps elsewhere navigate away: the
 * search bar opens SearchActivity, a second-level cell opens ClassifyGoodsListActivity and a goods
 * cell opens GoodsDetailsActivity.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ClassifyList_Type1Adapter;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.adapter.SecondClassifyAdapter;
import com.alvinor.mtbs.bean.AdsInPage;
import com.alvinor.mtbs.bean.GoodsType;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.bean.SecondClassify;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class ClassifyListActivity extends BaseActivity {

	private MyGridView gridview;
	private SecondClassifyAdapter second_adapter;
	private MyGridView second_gridview;
	private ClassifyList_Type1Adapter classify_adapter_one;
	private List<GoodsType> classify_list_one;
	private XListView classify_listview_one;
	private List<SaleInfo> list;
	private GoodsListAdapter adapter;
	private static final String TAG = "ClassifyListActivity";
	private RelativeLayout home_adv_gallery;
	private LinearLayout center_layout;
	private List<SecondClassify> second_list;
	/**
	 * Typeid of the selected top-level type, sent as ClassId; -1 until a type has been selected.
	 */
	private int classId = -1;
	/**
	 * Sent as secondType only when it is not -1; both selection paths reset it to -1, so goods
	 * requests from here never include it.
	 */
	private int secondType = -1;
	/**
	 * Next page for loadRecommendData to request; reset to 1 on each type selection and advanced
	 * only after a successful response.
	 */
	private int pageNum = 1;
	private TextView textClassify;
	/**
	 * Server's top-level type list as last loaded; list row N maps to goodsTypeArray.get(N - 1),
	 * and it stays null until loadTypeData succeeds.
	 */
	private List<GoodsType> goodsTypeArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_list_v3);
		initTitle(getResources().getString(R.string.classify));
		initBack();
		find();
		initAction();
		initGridView();
		initSecondGridView();
		initClassifyOneListView();
		// Runs last because its callback fills the adapters that the init methods above create.
		loadTypeData();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		center_layout = (LinearLayout) findViewById(R.id.center_layout);
		home_adv_gallery = (RelativeLayout) findViewById(R.id.home_adv_gallery);
		textClassify = (TextView) findViewById(R.id.textView_erjifenlei);
	}

	private void initAction() {
		center_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initGridView() {
		gridview = (MyGridView) findViewById(R.id.goods_grid);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(this, list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(mContext, GoodsDetailsActivity.class);
				intent.putExtra("type", adapter.list.get(position).typeInfo);
				intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
				startActivity(intent);
			}
		});
	}

	private void initSecondGridView() {
		second_gridview = (MyGridView) findViewById(R.id.second_grid);
		second_list = new ArrayList<SecondClassify>();
		second_adapter = new SecondClassifyAdapter(this, second_list);
		second_gridview.setAdapter(second_adapter);

		second_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(mContext,
						ClassifyGoodsListActivity.class);
				// Passes the current top-level classId together with the tapped second-level id
				// and name.
				intent.putExtra("ClassId", classId);
				intent.putExtra("secondType",
						second_adapter.list.get(position).getSecondClassifyId());
				intent.putExtra("secondTypeName", second_adapter.list.get(position).getName());
				startActivity(intent);
			}

		});
	}

	private void initClassifyOneListView() {
		classify_listview_one = (XListView) findViewById(R.id.classify_listview_one);
		classify_list_one = new ArrayList<GoodsType>();
		classify_adapter_one = new ClassifyList_Type1Adapter(this,
				classify_list_one);
		// Pull-to-refresh and load-more are both off, so this list only ever shows the types
		// loaded once by loadTypeData.
		classify_listview_one.setPullLoadEnable(false);
		classify_listview_one.setPullRefreshEnable(false);
		classify_listview_one.setAdapter(classify_adapter_one);
		classify_listview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Resets paging and clears the goods grid so the new type's goods start from page
				// 1 instead of being appended to the old type's.
				pageNum = 1;
				adapter.removeAll();
				// position is offset by one because of the list header
				List<SecondClassify> secondArrayList =new ArrayList<SecondClassify>();
				// Copies each child type (image URL, name, id) into a SecondClassify for the
				// second-level grid; a type with no children leaves the grid empty.
				for (int i = 0; i < goodsTypeArray.get(position-1).getChildren().size(); i++) {
					SecondClassify temp = new SecondClassify();
					temp.setImgUrl(goodsTypeArray.get(position-1).getChildren().get(i).getImageUrl());
					temp.setName(goodsTypeArray.get(position-1).getChildren().get(i).getTypeName());
					temp.setSecondClassifyId(goodsTypeArray.get(position-1).getChildren().get(i).getTypeId());
					secondArrayList.add(temp);
				}
				// Clears the second-level adapter before loading the new list, so cells from the
				// previously selected type do not remain.
				second_adapter.removeAll();
				second_adapter.changeList(secondArrayList, 0);
				classId = goodsTypeArray.get(position-1).getTypeId();
				secondType = -1;
				// classId and secondType must be set before this call because loadRecommendData
				// reads them when it builds the request.
				loadRecommendData();

				initload(goodsTypeArray.get(position-1).getChadsInPage());

			}

		});
	}

	/**
	 * 查询类型
	 */
	private void loadTypeData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsType2");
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
				TypeToken<Message<List<GoodsType>>> token = new TypeToken<Message<List<GoodsType>>>() {
				};
				Message<List<GoodsType>> dataPackage = GSONUtils.fromJson(data,
						token);
				// State 1 means success; any other value only shows the server's CustomMessage,
				// and the lists stay as they were.
				if (dataPackage.State == 1) {
					// An empty or missing body leaves every view unchanged and sends no goods
					// request.
					if (dataPackage.Body != null && dataPackage.Body.size() > 0) {
						classify_adapter_one.addAll(dataPackage.Body);
						goodsTypeArray = dataPackage.Body;
						List<SecondClassify> secondArrayList =new ArrayList<SecondClassify>();
						// Hides the second-level heading when the first type has no children; this
						// is the only place that hides it.
						if (goodsTypeArray.get(0).getChildren().size() == 0) {
							textClassify.setVisibility(View.GONE);
						}
						for (int i = 0; i < goodsTypeArray.get(0).getChildren().size(); i++) {
							SecondClassify temp = new SecondClassify();
							temp.setImgUrl(goodsTypeArray.get(0).getChildren().get(i).getImageUrl());
							temp.setName(goodsTypeArray.get(0).getChildren().get(i).getTypeName());
							temp.setSecondClassifyId(goodsTypeArray.get(0).getChildren().get(i).getTypeId());
							secondArrayList.add(temp);
						}
						second_adapter.removeAll();
						second_adapter.changeList(secondArrayList, 0);
						// Sets classId and secondType here, as a tap would, so that
						// loadRecommendData loads the first type's goods.
						classId = goodsTypeArray.get(0).getTypeId();
						secondType = -1;
						loadRecommendData();

						initload(dataPackage.Body.get(0).getChadsInPage());
					}

				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);

				}
			}

			@Override
			public void onStart() {
				// Shows the progress dialog only if one exists; onFinish dismisses it whether the
				// request succeeds or fails.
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

	private void initload(List<AdsInPage> lars) {
		// Hides the advert area every time a type is selected; the ads list passed in is not read.
		home_adv_gallery.setVisibility(View.GONE);

	}

	private void loadRecommendData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("ClassId", GSONUtils.toJson(classId));
		// With secondType at -1 the parameter is left out, so the request covers the whole
		// top-level type.
		if (secondType != -1) {
			params.put("secondType", GSONUtils.toJson(secondType));
		}
		// Requests ten items per page with orderCriteria 1, so with pageNum 3 the request asks for
		// page 3 of that size.
		params.put("orderCriteria", GSONUtils.toJson(1));
		params.put("page", GSONUtils.toJson(pageNum));
		params.put("pagecount", GSONUtils.toJson(10));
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
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.State == 1) {
					// Appends the page's items to the grid. pageNum then advances, so the next
					// call asks for the following page.
					adapter.addAll(dataPackage.Body.List);
					pageNum++;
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
}
