/*
 * Shows a paged grid of goods whose filters all arrive as String extras, loading 20 per page on
 * pull-up. It follows GoodsListActivity's setup: the grid sits in an XListView header, each
 * response appends items and switches pull-up by comparing PageNo with PageCnt, and loadfinish
 * blocks overlapping requests. It differs in calling MEGoodsList, sending only the non-empty
 * filters it was given, always using the plain goods-list header, and simply stopping pull-up on
 * an empty page without reporting anything.
 */
package com.alvinor.mtbs.activity;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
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

public class GoodsListForSchemeActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	private static final String TAG = "GoodsListActivity";
	//-------------control----------------
	private ImageView menu_img,back_img;
	private TextView title;
	
	private XListView listview;
	private GoodsListAdapter adapter;
	private List<SaleInfo> list;
	private MyGridView gridview;
	private RelativeLayout header_layout;
	private View layout;
	//-------------data-------------------
	private String ClassId;
	private String SaleType;
	private String Keyword;
	private String brandid;
	private String orderCriteria;
	private String secondtype;
	private String titleStr;

	
	/**
	 * Cleared in the request's onStart and set again in onFinish; onLoadMore checks it before
	 * loading.
	 */
	private boolean loadfinish = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list);
		find();
		initHeader();
		initAction();
		initGridView();
		initListView();
		loadData();
	}
	@Override
	protected void refeshData() throws Exception {}
	private void find(){
		ClassId = getIntent().getStringExtra("ClassId");
		SaleType = getIntent().getStringExtra("SaleType");
		Keyword = getIntent().getStringExtra("Keyword");
		brandid = getIntent().getStringExtra("brandid");
		orderCriteria = getIntent().getStringExtra("orderCriteria");
		secondtype = getIntent().getStringExtra("secondtype");
		titleStr= getIntent().getStringExtra("title");
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		back_img = (ImageView) findViewById(R.id.back_img);
		menu_img = (ImageView) findViewById(R.id.menu_img);
		menu_img.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
	}
	private void initHeader(){
		// The header look is fixed here rather than chosen from a type extra.
		initTitle(getResources().getString(R.string.goods_list));
		header_layout.setBackgroundResource(R.color.base_bg_color);
		back_img.setImageResource(R.drawable.btn_navb_back);
		menu_img.setImageResource(R.drawable.btn_navb_search);
		title.setTextColor(getResources().getColor(R.color.black));
		initBack();
	}
	private void initAction(){
    	menu_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
    }
	private void initGridView(){
		// The grid is inflated separately and added by initListView as the XListView header, so it
		// must be built first; the list created here is also read by loadData.
		layout = inflateView(R.layout.goods_list_grid);		
		gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(this,list);
		gridview.setAdapter(adapter);
	}
	private void initListView(){
		listview = (XListView) findViewById(R.id.goods_listview);
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		// Images keep loading during normal scrolls and pause only during flings.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		// Shows the loading footer for the first request; its onFinish calls stopLoadMore.
		listview.startLoadMore();
		listview.setXListViewListener(this,1);
		listview.addHeaderView(layout);
	}
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		if(Keyword != null && !"".equals(Keyword)){
			params.put("Keyword", GSONUtils.toJson(Keyword));
		}
		if(ClassId != null && !"".equals(ClassId)){
			params.put("ClassId", GSONUtils.toJson(ClassId));
		}
		if(SaleType != null && !"".equals(SaleType)){
			params.put("SaleType", GSONUtils.toJson(SaleType));
		}
		if(orderCriteria != null && !"".equals(orderCriteria)){
			params.put("orderCriteria", GSONUtils.toJson(orderCriteria));
		}
		if(secondtype != null && !"".equals(secondtype)){
			// Request keys differ from the field names: secondtype goes out as "secondType" and
			// brandid as "BrandId".
			params.put("secondType", GSONUtils.toJson(secondtype));
		}
		if(brandid != null && !"".equals(brandid)){
			params.put("BrandId", GSONUtils.toJson(brandid));
		}
		// Integer division over the held items gives the next page: 0 items asks for page 1, 20
		// for page 2, and 30 for 30/20+1 = 2.
		params.put("page", GSONUtils.toJson(list.size()/20+1));
		params.put("pagecount", GSONUtils.toJson(20));
		HttpUtil.post("http://api.shop.example/",params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://api.shop.example/",throwable);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>(){};
				Message <Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
				// State 1 means success; anything else shows CustomMessage in a toast.
				if(dataPackage.State == 1){
					if(dataPackage.Body != null && CollectionUtils.isNotEmpty(dataPackage.Body.List)){
						adapter.addAll(dataPackage.Body.List);
						// Pull-up stays on while PageNo differs from PageCnt, e.g. page 1 of 3; on
						// page 3 of 3 it turns off.
						if(dataPackage.Body.PageNo!=dataPackage.Body.PageCnt){
							listview.setPullLoadEnable(true);
						}else{
							listview.setPullLoadEnable(false);
						}
					}else{
						// An empty or missing list just ends pull-up loading.
						listview.setPullLoadEnable(false);
					}
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
			@Override
			public void onStart() {
				loadfinish = false;
			};
			@Override
			public void onFinish() {
				listview.stopLoadMore();
				loadfinish = true;
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		// Every item, whatever its typeInfo, opens GoodsDetailsActivity with its typeInfo as
		// "type" and GoodsId as "goodsId".
		switch(adapter.list.get(position).typeInfo){
		case 1:
			intent.setClass(mContext, GoodsDetailsActivity.class);
			intent.putExtra("type", adapter.list.get(position).typeInfo);
			intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
			startActivity(intent);
			break;
			default:
				intent.setClass(mContext, GoodsDetailsActivity.class);
				intent.putExtra("type", adapter.list.get(position).typeInfo);
				intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
				startActivity(intent);
				break;
				
		}
	}
	@Override
	public void onRefresh(int id) {
	}
	@Override
	public void onLoadMore(int id) {
		// Skips the pull-up while a request is running so the same page is not fetched twice.
		if(loadfinish){
			loadData();
		}
	}
}
