/*
 * Shows a paged grid of goods filtered by a keyword, category or sale type from the Intent,
 * loading 20 per page as the user pulls up. onCreate reads the extras and views, styles the header
 * from the "type" extra, builds the grid and its adapter, puts the grid in an XListView header,
 * then requests the first page. Each response appends items to the adapter and turns pull-up on or
 * off by comparing PageNo with PageCnt. The loadfinish flag keeps onLoadMore from sending a
 * request while one is running, and an empty page reports the search text through sendNothing.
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
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.common.CharConst;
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

public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	private static final String TAG = "GoodsListActivity";
	//-------------control----------------
	private ImageView menu_img,back_img;
	private TextView title;
	
	private XListView listview;
	private GoodsListAdapter adapter;
	/**
	 * List handed to the adapter; its size sets the next page number in loadData, so it must exist
	 * before the first loadData call.
	 */
	private List<SaleInfo> list;
	private MyGridView gridview;
	private RelativeLayout header_layout;
	private View layout;
	//-------------data-------------------
	private String search_info;
	private int ClassId;
	private int typeId;
	private int type;

	
	/**
	 * True when no page request is running; the request's onStart clears it and onFinish sets it
	 * again on success and failure alike.
	 */
	private boolean loadfinish = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list);
		find();
		initHeader();
		initAction();
		// The grid and its list must exist before initListView adds the grid as a header and
		// before loadData reads the list size.
		initGridView();
		initListView();
		loadData();
	}
	@Override
	protected void refeshData() throws Exception {}
	private void find(){
		typeId = getIntent().getIntExtra("typeId", -1);
		ClassId = getIntent().getIntExtra("ClassId", -1);
		type = getIntent().getIntExtra("type", -1);
		search_info = getIntent().getStringExtra("search");
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		back_img = (ImageView) findViewById(R.id.back_img);
		menu_img = (ImageView) findViewById(R.id.menu_img);
		menu_img.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
	}
	private void initHeader(){
		// Values other than 1, 2 or 3, including the -1 default for a missing extra, keep the
		// layout's own header look; the back button is wired in every case.
		switch(type){
		case 1:
			initTitle(getResources().getString(R.string.goods_list));
    		header_layout.setBackgroundResource(R.color.base_bg_color);
    		back_img.setImageResource(R.drawable.btn_navb_back);
    		menu_img.setImageResource(R.drawable.btn_navb_search);
    		title.setTextColor(getResources().getColor(R.color.black));
    		break;
		case 2:
			initTitle(getResources().getString(R.string.bargain_goods));
    		header_layout.setBackgroundResource(R.color.red_f7);
			break;
		case 3:
			initTitle(getResources().getString(R.string.goods_recommend));
    		header_layout.setBackgroundResource(R.color.red_f7);
			break;
		default:
			break;
		}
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
		// The grid is inflated separately and initListView adds it as the list's header view, so
		// the goods show as a grid inside the pull-up list.
		layout = inflateView(R.layout.goods_list_grid);		
		gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(this,list);
		gridview.setAdapter(adapter);
	}
	private void initListView(){
		listview = (XListView) findViewById(R.id.goods_listview);
		// The XListView gets no rows of its own; it only provides pull-up loading around the
		// header grid.
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		// Image loading continues during normal scrolling and pauses only while the list is flung.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		listview.startLoadMore();
		listview.setXListViewListener(this,1);
		listview.addHeaderView(layout);
	}
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsListByKeyword");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		if(search_info!=null&&!search_info.equals("")){
			params.put("Keyword", GSONUtils.toJson(search_info));
		}
		if(typeId!=-1){
			params.put("typeId", GSONUtils.toJson(typeId));
		}
		if(ClassId!=-1){
			params.put("ClassId", GSONUtils.toJson(ClassId));
		}
		// Every request sorts with orderCriteria 0; only type 3 also sends SaleType 6.
		if(type==3){
			params.put("orderCriteria", GSONUtils.toJson(0));
			params.put("SaleType", GSONUtils.toJson(6));
		}else{
			params.put("orderCriteria", GSONUtils.toJson(0));
		}
		// Integer division over the held items picks the page: 0 items asks for page 1, 40 for
		// page 3, and 25 for 25/20+1 = 2.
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
				// State 1 means success; any other state shows the server's CustomMessage in a
				// toast.
				if(dataPackage.State == 1){
					if(dataPackage.Body != null && dataPackage.Body.List != null && CollectionUtils.isNotEmpty(dataPackage.Body.List)){
						adapter.addAll(dataPackage.Body.List);
						// More pages exist while PageNo differs from PageCnt: page 2 of 5 keeps
						// pull-up on, page 5 of 5 turns it off.
						if(dataPackage.Body.PageNo!=dataPackage.Body.PageCnt){
							listview.setPullLoadEnable(true);
						}else{
							listview.setPullLoadEnable(false);
						}
					}else{
						// A missing or empty list sends the current search text to the server and
						// stops further pull-up loading.
						sendNothing(search_info);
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
	/**
	 * Posts the text through MEaddProMesage with CharConst.NOTHING_FLAG_SEARCH as protypeid;
	 * passportid is added only when the user is logged in.
	 */
	private void sendNothing(String message){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEaddProMesage");
		if(isLogin()){
			params.put("passportid", GSONUtils.toJson(getUser_2().userId));
		}
		params.put("message", GSONUtils.toJson(message));
		params.put("protypeid", GSONUtils.toJson(CharConst.NOTHING_FLAG_SEARCH));
		HttpUtil.post("http://api.shop.example/",params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://api.shop.example/",throwable);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if(dataPackage != null){
					if(dataPackage.State == 1){
					}else{
						AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
					}
				}
			}
			@Override
			public void onStart() {
				// The dialog, when present, is shown for the request and dismissed in onFinish.
				if(dialog!=null){
					dialog.show();
				}
			};
			@Override
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent();
		// Every item, whatever its typeInfo, opens GoodsDetailsActivity with its typeInfo as
		// "type" and its GoodsId as "goodsId".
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
		// Pull-ups are ignored while a request is running, so the same page is not requested
		// twice.
		if(loadfinish){
			loadData();
		}
	}
}
