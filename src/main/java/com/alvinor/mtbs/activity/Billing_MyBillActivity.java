/*
 * Shows the billing user's orders in a list. onCreate builds the view and ties the XListView to an
 * adapter backed by list, then calls loadData. loadData posts a GetList query on
 * IOutEmployeeOrders, filtered by the user's gh and an undone status. A successful reply is
 * appended to the adapter, and any other reply is shown as a toast. onLoadMore runs the same query
 * again.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Billing_MyBillAdapter;
import com.alvinor.mtbs.bean.BillingEmployeeOrders;
import com.alvinor.mtbs.bean.BillingEmployeeOrdersQuery;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Billing_MyBillActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private static final String TAG = "Billing_ChoiceActivity";
	/***
	 * 列表
	 */
	public XListView listview;
	/***
	 * 数据适配器
	 */
	public Billing_MyBillAdapter adapter;
	/***
	 * 列表数据
	 */
	private List<BillingEmployeeOrders> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_mybill);
		initTitle(getResources().getString(R.string.billing_mybill_title));
		initBack();

		find();
		initListView();
		loadData();

	}

	@Override
	protected void refeshData() throws Exception {
		
	}


	private void find() {
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listview = (XListView) findViewById(R.id.list_listview);
		// The adapter is built on this same empty list, and rows arrive only through
		// adapter.addAll in loadData.
		list = new ArrayList<BillingEmployeeOrders>();
		adapter = new Billing_MyBillAdapter(this, list);
		// Pull-to-load and pull-to-refresh are both turned off here, and onRefresh does nothing.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setRefreshTime();
		listview.startLoadMore();
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

	}

	/**
	 * 加载账单列表
	 */
	private void loadData() {
		// The query asks for orders whose OrderTo is the billing user's gh and whose status is
		// CharConst.BILLPERSON_WORKSTATUS_UNDO.
		BillingEmployeeOrdersQuery query = new BillingEmployeeOrdersQuery();
		query.setOrderTo(getBillingUser().getGh());
		query.setStatus(CharConst.BILLPERSON_WORKSTATUS_UNDO);
		// _Interface and _Methed select the server-side handler, and their key names match those
		// in the other requests in this package. Every other value is passed through
		// GSONUtils.toJson rather than put in raw.
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutEmployeeOrders");
		params.put("_Methed", "GetList");
		params.put("phoneNum",
				GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn",
				GSONUtils.toJson(getBillingUser().getConn()));
		params.put("query", GSONUtils.toJson(query));
		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						// The anonymous TypeToken subclass keeps the full generic type
						// Message<List<BillingEmployeeOrders>>, so Gson parses Body into typed
						// orders instead of plain maps.
						TypeToken<Message<List<BillingEmployeeOrders>>> token = new TypeToken<Message<List<BillingEmployeeOrders>>>() {
						};

						Message<List<BillingEmployeeOrders>> dataPackage = GSONUtils
								.fromJson(data, token);

						// Only State 1 counts as success. Body is appended rather than replacing
						// earlier rows, so each call adds to what is already shown.
						if (dataPackage.State == 1) {
							adapter.addAll(dataPackage.Body);

						} else {
							// For any other State, the server's CustomMessage is shown and the
							// list is left unchanged.
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);

						}

					}

					@Override
					public void onStart() {
						// dialog comes from BaseActivity and may be null, so it is shown or
						// dismissed only when present. onFinish runs after both success and
						// failure, so the dialog is always closed.
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Sends the same query again with no paging value, and its rows are appended through
		// addAll.
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
