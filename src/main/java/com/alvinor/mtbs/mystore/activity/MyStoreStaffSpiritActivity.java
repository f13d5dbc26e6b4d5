/*
 * Lists SaleInfo goods twenty per page in a grid that sits as the header of a pull-to-load
 * XListView, with a header link that opens MyStoreStaffListActivity. onCreate finds the views,
 * styles the header, wires the link, builds the grid and list, then requests the first page. Later
 * pages are requested from onLoadMore, and the loadfinish flag keeps a new request from starting
 * while one is running. Each reply is appended through the grid's adapter and decides whether
 * pull-loading stays enabled.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.mystore.adapter.MyStoreStaffAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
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
 * 商品列表
 * 
 */
public class MyStoreStaffSpiritActivity extends MyStoreBaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Inflated grid layout that becomes the XListView's header; gridview is looked up inside this
	 * view, not in the activity's content view.
	 */
	private View layout;
	private static final String TAG = "GoodsListActivity";
	private RelativeLayout header_layout;
	private ImageView back_img;
	private TextView title;
	/**星级服务人员*/
	private TextView tv_staff_atte;
	private MyGridView gridview;
	private XListView listview;

	private MyStoreStaffAdapter adapter;
	private List<SaleInfo> list;

	/**
	 * True when no goods request is running; onStart clears it and onFinish sets it again.
	 */
	private boolean loadfinish = true;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystore_staffspirit_list);
		find();
		initHeader();
		initAction();
		initListView();
		loadData();
	}

	/**
	 * 查找控件
	 */
	private void find() {
		// Inflated on its own because it is not part of the content view. find must run before
		// initListView, which looks up the grid inside it.
		layout = inflateView(R.layout.mystore_staffspirit_list_grid);
		header_layout = (RelativeLayout) findViewById(R.id.header_layout);
		back_img = (ImageView) findViewById(R.id.back_img);
		tv_staff_atte = (TextView) findViewById(R.id.tv_staff_atte);
		title = (TextView) findViewById(R.id.title);
	}

	private void initHeader() {
		initTitle(getResources().getString(R.string.mystore_staffspirit));
		header_layout.setBackgroundResource(R.color.base_bg_color);
		back_img.setImageResource(R.drawable.btn_navb_back);
		title.setTextColor(getResources().getColor(R.color.black));
		initBack();
	}

	private void initAction() {
		tv_staff_atte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyStoreStaffListActivity.class);
				startActivity(intent);
			}
		});
		
	}

	private void initListView() {
		gridview = (MyGridView) layout.findViewById(R.id.staffspirit_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		// The goods are shown by the grid's adapter. The XListView gets a null adapter and only
		// hosts the grid as a header and supplies the load-more footer.
		adapter = new MyStoreStaffAdapter(MyStoreStaffSpiritActivity.this, list);
		gridview.setAdapter(adapter);

		listview = (XListView) findViewById(R.id.staffspirit_listview);
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		// Image loading pauses during flings but not during ordinary scrolling.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		// Paired with stopLoadMore in onFinish, which runs after every request, successful or not.
		listview.startLoadMore();
		listview.setXListViewListener(MyStoreStaffSpiritActivity.this, 1);
		listview.addHeaderView(layout);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		// The page number comes from the current list size: 0 items asks for page 1, 40 for page
		// 3, and 45 still for page 3.
		params.put("page", GSONUtils.toJson(list.size() / 20 + 1));
		params.put("pagecount", GSONUtils.toJson(20));
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
				};
				Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data,token);
				if (dataPackage.State == 1) {
					if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
						adapter.addAll(dataPackage.Body.List);
						// More pages remain while PageNo differs from PageCnt, so page 2 of 5
						// keeps pull-loading on and page 5 of 5 turns it off.
						if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
							listview.setPullLoadEnable(true);
						} else {
							listview.setPullLoadEnable(false);
						}
					} else {
						// An empty page also turns pull-loading off.
						listview.setPullLoadEnable(false);
					}
				} else {
					// A State other than 1 shows the server message and leaves the pull-load
					// setting as it was.
					AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				loadfinish = false;
			}

			@Override
			public void onFinish() {
				// Runs after success and failure alike, so the footer is reset and onLoadMore is
				// unblocked even when the request fails.
				listview.stopLoadMore();
				loadfinish = true;
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void onRefresh(int id) {
	}

	public void onLoadMore(int id) {
		// Drops load-more requests while a previous request is still running.
		if (loadfinish) {
			loadData();
		}
	}
}
