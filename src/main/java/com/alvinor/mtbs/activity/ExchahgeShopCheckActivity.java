/*
 * Shows a paged list of department-change applications with state 0 for the employee number passed
 * in as "gh". onCreate reads that number, builds the list, and loads the first page; further pages
 * load when the list's load-more callback fires. page_num and loadfinish are shared between the
 * request callbacks and onLoadMore, so only one request runs at a time and each successful page
 * advances the page counter.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ExchahgeShopCheckAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.hr_ChangeDept;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ExchahgeShopCheckActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final String TAG = "ExchahgeShopCheckActivity";
	private XListView listView;
	private ExchahgeShopCheckAdapter adapter;
	private List<hr_ChangeDept> list;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page has been added.
	 */
	private int page_num = 1;

	@Override
	protected void refeshData() throws Exception {
	}

	private String newGh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchage_shop_check);
		initTitle(getString(R.string.apply_check_shopchange));
		newGh = getIntent().getStringExtra("gh");
		initBack();
		initListView();
		loadData();
	}

	/**
	 * False from onStart until onFinish, so onLoadMore does not start a second request while one
	 * is still in flight.
	 */
	private boolean loadfinish = true;

	private void loadData() {
		RequestParams paras = new RequestParams();
		paras.put("_Interface", "IOutUser");
		paras.put("_Methed", "GetChangeDeptList");
		if (getBillingUser() != null) {
			paras.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		}
		// Every value is JSON-encoded before sending, including the fixed state filter 0 and the
		// current page number.
		paras.put("gh", GSONUtils.toJson(newGh));
		paras.put("state", GSONUtils.toJson(0));
		paras.put("page", GSONUtils.toJson(page_num));
		paras.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.post("http://203.0.113.10:30099/", paras,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<Page<hr_ChangeDept>>> typeToken = new TypeToken<Message<Page<hr_ChangeDept>>>() {
						};
						Message<Page<hr_ChangeDept>> datapackage = GSONUtils
								.fromJson(data, typeToken);
						if (datapackage.State == 1) {
							if (CollectionUtils
									.isNotEmpty(datapackage.Body.List)) {
								adapter.addAll(datapackage.Body.List);
								page_num++;
								// Pull-to-load stays on while more pages remain; e.g. PageNo 2 of
								// PageCnt 3 enables it, and PageNo 3 of 3 disables it.
								if (datapackage.Body.PageNo != datapackage.Body.PageCnt)
									listView.setPullLoadEnable(true);
								else
									listView.setPullLoadEnable(false);
							} else {
								// An empty page turns off pull-to-load and leaves page_num
								// unchanged.
								listView.setPullLoadEnable(false);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									datapackage.CustomMessage);
						}
					}

					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.show();
						}
						loadfinish = false;
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
						// Ends the load-more footer animation whether the request succeeded or
						// failed, then allows the next load.
						listView.stopLoadMore();
						loadfinish = true;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.attendancelistView);
		list = new ArrayList<hr_ChangeDept>();
		adapter = new ExchahgeShopCheckAdapter(ExchahgeShopCheckActivity.this,
				list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {

		// Requests the next page only when no load is running; otherwise the pull is ignored.
		if (loadfinish)
			loadData();

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
