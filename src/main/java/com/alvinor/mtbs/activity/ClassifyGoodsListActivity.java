/*
 * Shows a paged grid of goods for one class, and an optional second type, passed in the intent,
 * with a sort popup and tap-through to goods details. The grid sits in a header view of an
 * XListView, whose pull-up load-more calls loadGoodsData for the next page of ten. The request
 * callbacks, load-more and the popup share loadfinish and pagenum. A load is skipped while another
 * is running, and pagenum advances only after a successful page. Choosing a sort order resets
 * pagenum to 1 and empties the grid before reloading.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ClassifyGoodsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "GoodsListActivity";
	private int ClassId;
	private String secondTypeName;
	private GoodsListAdapter adapter;
	private List<SaleInfo> list;
	private MyGridView gridview;
	private XListView listview;
	private View layout;
	private LinearLayout mLayout;
	private ListView listView;
	private PopupWindow orderPopupWindow;
	private TextView menu_img, title;
	private RelativeLayout header_layout;
	private ImageView back_img;
	/**
	 * False from onStart to onFinish of a request; onLoadMore checks it so that two pages are
	 * never requested at once.
	 */
	private boolean loadfinish = true;
	private int secondType = -1;
	private String[] orderArr;
	/**
	 * Sort codes sent to the server, indexed by the popup row position, so orderArr must not have
	 * more rows than these seven entries.
	 */
	private int[] orderIdArr = new int[] { 0, 2, 3, 4, 5, 9, 10 };
	private int orderCriteria = 0;
	/**
	 * Next page to request, starting at 1.
	 */
	private int pagenum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resources are only available once the activity is attached
		orderArr = getApplicationContext().getResources().getStringArray(R.array.orderArr);
		setContentView(R.layout.activity_classifygoodslist);
		find();
		initHeader();
		initAction();
		initGridView();
		initListView();
		loadGoodsData();
	}

	private void find() {
		// A missing ClassId stays -1 and is still sent; a missing secondType is left out of the
		// request.
		ClassId = getIntent().getIntExtra("ClassId", -1);
		secondType = getIntent().getIntExtra("secondType", -1);
		secondTypeName = getIntent().getStringExtra("secondTypeName");
		header_layout = ((RelativeLayout) findViewById(R.id.header_layout));
		back_img = ((ImageView) findViewById(R.id.back_img));
		menu_img = ((TextView) findViewById(R.id.menu_img));
		menu_img.setText(getString(R.string.common_orderby));
		menu_img.setVisibility(View.VISIBLE);
		title = ((TextView) findViewById(R.id.title));
		header_layout = ((RelativeLayout) findViewById(R.id.header_layout));
	}

	private void initHeader() {
		initTitle(secondTypeName);
		header_layout.setBackgroundResource(R.color.base_bg_color);
		back_img.setImageResource(R.drawable.btn_navb_back);
		title.setTextColor(getResources().getColor(R.color.black));
		initBack();
	}

	private void initAction() {
		menu_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				// The popup goes one and a half header heights from the top, with the screen width
				// passed as x; for example, a 100 px header gives y = 150.
				int y = header_layout.getHeight() * 3 / 2;
				int x = wm.getDefaultDisplay().getWidth();
				showOrderPopupWindow(x, y);
			}
		});
	}

	private void initGridView() {
		layout = inflateView(R.layout.goods_list_grid);
		gridview = ((MyGridView) layout.findViewById(R.id.goods_grid));
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(this, list);
		gridview.setAdapter(adapter);
	}

	private void initListView() {
		listview = ((XListView) findViewById(R.id.goods_listview));
		// The goods grid is added as this list's header view at the end of this method. The list
		// itself supplies pull-up load-more, with pull refresh turned off.
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		listview.startLoadMore();
		listview.setXListViewListener(this, 1);
		listview.addHeaderView(layout);
	}

	private void loadGoodsData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGoodsList");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("ClassId", GSONUtils.toJson(Integer.valueOf(ClassId)));
		if (secondType != -1) {
			params.put("secondType", GSONUtils.toJson(Integer.valueOf(secondType)));
		}
		// Codes 9 and 10, rows 5 and 6 of orderIdArr, go as SaleType instead of orderCriteria, so
		// each request carries only one of the two keys.
		if (orderCriteria == 9 || orderCriteria == 10) {// 促销
			params.put("SaleType", GSONUtils.toJson(Integer.valueOf(orderCriteria)));
		} else
			params.put("orderCriteria", GSONUtils.toJson(Integer.valueOf(orderCriteria)));
		// pagecount fixes the page size at ten.
		params.put("page", GSONUtils.toJson(Integer.valueOf(pagenum)));
		params.put("pagecount", GSONUtils.toJson(Integer.valueOf(10)));

		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						if (dialog != null)
							dialog.show();
						loadfinish = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
						};
						Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);

						// pagenum advances only when a page arrives with State 1, so a failed or
						// rejected load asks for the same page again on the next pull.
						if (dataPackage.State == 1) {
							adapter.addAll(dataPackage.Body.List);
							pagenum++;
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Runs after both success and failure, so the load-more footer always
						// stops and loadfinish is released for the next pull.
						listview.stopLoadMore();
						loadfinish = true;
					}
				});
	}

	@Override
	protected void refeshData() throws Exception {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Both cases open GoodsDetailsActivity with the item's typeInfo and GoodsId; the grid
		// position indexes the adapter list directly.
		switch (adapter.list.get(position).typeInfo) {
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
		// A pull while a request is in flight is ignored, not queued.
		if (loadfinish) {
			loadGoodsData();
		}
	}

	/**
	 * Inflates a new popup each time it is shown, listing orderArr. Picking a row maps it to a
	 * sort code, restarts paging and reloads.
	 */
	public void showOrderPopupWindow(int x, int y) {
		mLayout = ((LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.classifylist_dialog, null));
		listView = ((ListView) mLayout.findViewById(R.id.lv_dialog));
		listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.text, R.id.tv_text, orderArr));
		orderPopupWindow = new PopupWindow(mContext);
		orderPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Width is two thirds of the screen, and height is 35 dp per entry converted to pixels;
		// for example, seven entries give 245 dp.
		orderPopupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3 * 2);
		orderPopupWindow.setHeight(this.orderArr.length * dip2px(getApplicationContext(), 35.0F));
		orderPopupWindow.setOutsideTouchable(true);
		orderPopupWindow.setFocusable(true);
		orderPopupWindow.setContentView(mLayout);
		orderPopupWindow.showAtLocation((View) findViewById(R.id.classifygoods_ll_list), Gravity.LEFT | Gravity.TOP, x, y);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				orderCriteria = ClassifyGoodsListActivity.this.orderIdArr[position];
				// Paging restarts and the grid is emptied before the new load, so page 1 of the
				// new order is not appended to the old results.
				pagenum = 1;
				adapter.removeAll();
				loadGoodsData();
				ClassifyGoodsListActivity.this.orderPopupWindow.dismiss();
			}
		});
	}
}
