/*
 * Lists the employees of one department and opens one employee's details on a tap. initWidget
 * reads the depId extra from the starting Intent, and BossShopChooseActivity supplies it from the
 * chosen store. initData then posts GetUserList on IOutUser with that depId and the billing user's
 * phone, conn and gh. A State of 1 appends the returned users to the adapter, and anything else
 * raises a toast. Tapping a row starts Single_employeesActivity with that employee's gh.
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
import com.alvinor.mtbs.adapter.Billing_SearchEmployeesAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.UserEntity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Billing_SearchEmployeesActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private static final String TAG = "Billing_SearchEmployeesActivity";
	private XListView listview;
	private Billing_SearchEmployeesAdapter adapter;
	private List<UserEntity> list;
	private int depId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters. initWidget sets the content view before initListView looks up
		// list_listview, and initAction needs listview to exist. initData runs last, so the
		// adapter is ready when the reply comes back.
		initWidget();
		initListView();
		initAction();
		initData();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void initWidget() {
		setContentView(R.layout.activity_billing__search_employees);
		initTitle(getResources().getString(
				R.string.title_activity_billing__search_employees));
		initBack();
		// Without a depId extra this stays -1, and that -1 is still sent to the server as is.
		depId = getIntent().getIntExtra("depId", -1);
	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.list_listview);
		list = new ArrayList<UserEntity>();
		adapter = new Billing_SearchEmployeesAdapter(this, list);
		// Both pull gestures are off and onRefresh and onLoadMore are empty, so the list is filled
		// only once, by initData.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutUser");
		params.put("_Methed", "GetUserList");
		params.put("phoneNum",
				GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn",
				GSONUtils.toJson(getBillingUser().getConn()));
		params.put("gh", GSONUtils.toJson(getBillingUser().getGh()));
		// depId is an int but goes through the same JSON encoding as the string values.
		params.put("depId", GSONUtils.toJson(depId));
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
						TypeToken<Message<List<UserEntity>>> token = new TypeToken<Message<List<UserEntity>>>() {
						};

						Message<List<UserEntity>> dataPackage = GSONUtils
								.fromJson(data, token);

						// Only State 1 counts as success, and the users are appended to whatever
						// the adapter already holds.
						if (dataPackage.State == 1) {
							adapter.addAll(dataPackage.Body);
						} else {
							// For any other State, the server's CustomMessage is shown and the
							// list stays as it was.
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onStart() {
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

	private void initAction() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						Single_employeesActivity.class);
				// position is reduced by one before indexing adapter.list, so the first data row
				// is taken to sit at position 1.
				intent.putExtra("gh", adapter.list.get(position - 1).getGh());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
	}
}
