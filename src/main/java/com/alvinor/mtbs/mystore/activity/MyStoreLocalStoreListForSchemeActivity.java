/*
 * Shows a paged list of local shops fetched from the server, optionally narrowed by a shop class
 * and search text taken from the launching intent. onCreate reads the extras and views, sets up
 * the header, menu button and list adapter, and then requests the first page. loadData posts the
 * page number in pageNum, appends any returned shops to the adapter and advances pageNum only when
 * the page had items. The loadfinish flag is false while a request runs, and onLoadMore checks it
 * before asking for more. Tapping a shop opens its detail screen with its store id and passport
 * id.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.adapter.MyStoreLocalListAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyListView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyStoreLocalStoreListForSchemeActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	private static final String TAG = "GoodsListActivity";
	
	private RelativeLayout header_layout;
	private ImageView back_img, menu_img;
	private TextView title;
	private String titleString;

	private MyListView listview;
	private View layout;
	private MyStoreLocalListAdapter adapter;
	private List<MsgShopMenber> list;
	private MyGridView gridview;
	/**
	 * Next page to request, starting at 1; it goes up by one only after a page comes back with at
	 * least one shop.
	 */
	private Integer pageNum;
	private String search_info;
	private String shopClass;
	
	private TextView tv_loadmore;
	
	/**
	 * Starts true so the first onLoadMore may fetch; the response handler sets it false in onStart
	 * and back to true in onFinish.
	 */
	private boolean loadfinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystore_local_store_list);
		
		// The order matters: initHeader needs titleString and initAction needs menu_img, both set
		// here, and loadData's success callback writes into the adapter that initGridView creates.
		find();
		
		initHeader();
		
		initAction();

		initGridView();

		loadData();
	}
	
	private void find(){
		pageNum = 1;
		// Either extra may be absent and so null; loadData sends an empty shopClass in that case
		// and leaves searchValue out.
		search_info = getIntent().getStringExtra("search");
		shopClass = getIntent().getStringExtra("shopClass");
		titleString = getIntent().getStringExtra("TitleValue");
		
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		back_img = (ImageView) findViewById(R.id.back_img);
		menu_img = (ImageView) findViewById(R.id.menu_img);
		menu_img.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		tv_loadmore = (TextView) findViewById(R.id.mystore_tv_loadmore);
		// Each tap requests the page now held in pageNum and appends whatever comes back to the
		// same list.
		tv_loadmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}
	
	private void initHeader(){
		initTitle(titleString);
		
		header_layout.setBackgroundResource(R.color.base_bg_color);
		
		initBack();
	}
	
	private void initAction(){
		menu_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, MyStoreLocalSearchActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initGridView(){
		listview = (MyListView) findViewById(R.id.local_listview);

		// The adapter is built on this list, and onItemClick reads the rows back through
		// adapter.list.
		list = new ArrayList<MsgShopMenber>();
		adapter = new MyStoreLocalListAdapter(this, list);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}
	
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.ShopAbout_1");
		params.put("_Methed", "MELoaclShopList");
		// Every value is JSON-encoded with GSONUtils before it is added, so a string goes out in
		// quoted JSON form and a number as its digits.
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("distance", GSONUtils.toJson(0));
		if(shopClass == null){
			params.put("shopClass", GSONUtils.toJson(""));	
		}else{
			params.put("shopClass", GSONUtils.toJson(shopClass));
		}
		params.put("shopType", GSONUtils.toJson(""));

		// orderType, deasc and distance are fixed for every request; only page, shopClass,
		// searchValue and the location fields change.
		params.put("orderType", GSONUtils.toJson(3));
		params.put("deasc", GSONUtils.toJson(1));
		params.put("page", GSONUtils.toJson(pageNum));
		// Twenty shops per page, so page 3 asks the server for items 41 to 60.
		params.put("pagecount", GSONUtils.toJson(20));
		if(search_info != null && !search_info.equals("")){
			params.put("searchValue", GSONUtils.toJson(search_info));
		}

		// City, longitude and latitude come from shared preferences and fall back to the CharConst
		// defaults when nothing has been stored.
		params.put("city", GSONUtils.toJson(sharedata.getString("sp_string_areaname", CharConst.COMMON_STRING_CITY_NANTONG)));
		params.put("longitude", GSONUtils.toJson(sharedata.getString("sp_string_longitude", CharConst.COMMON_STRING_CITY_NANTONG_LONGITUDE)));
		params.put("latitude", GSONUtils.toJson(sharedata.getString("sp_string_latitude", CharConst.COMMON_STRING_CITY_NANTONG_LATITUDE)));
		
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				LogUtil.i(TAG, data);

				TypeToken<Message<Page<MsgShopMenber>>> token = new TypeToken<Message<Page<MsgShopMenber>>>(){};
				Message<Page<MsgShopMenber>> dataPackage = GSONUtils.fromJson(data, token);
				
				// State 1 means success; any other state shows the server's CustomMessage as a
				// toast and leaves the list as it was.
				if (dataPackage.State == 1) {
					// An empty page leaves pageNum as it is, so the next load asks for the same
					// page again. For example, after two full pages pageNum is 3; if page 3 is
					// empty it stays 3.
					if(CollectionUtils.isNotEmpty(dataPackage.Body.List)){
						adapter.addAll(dataPackage.Body.List);
						pageNum++;
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				loadfinish = false;
			}

			@Override
			public void onFinish() {
				loadfinish = true;
			}
			
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(mContext,MyStoreLocalStoreDetailActivity.class);
		// position indexes adapter.list directly, so it relies on the list view having no header
		// rows that would shift positions.
		intent.putExtra("storeId", adapter.list.get(position).getId());
		intent.putExtra("passPortId", adapter.list.get(position).getPassPortId());
		startActivity(intent);
	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		// Skips the call while a request is still running, so one page is not fetched and appended
		// twice.
		if(loadfinish){
			loadData();
		}
	}
}
