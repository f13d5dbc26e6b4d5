/*
 * Lets the user pick staff for one item of a sell bill and submit them. onCreate reads the bill
 * sn, item index and user type from the intent, builds the grid, then calls GetStoreUser to load
 * the store's staff into mList, which the BillingStoreUserAdapter displays. Tapping tv_select
 * sends the adapter's selected staff to AddUserToSellRes, and the screen closes once the server
 * replies with State 1. Both requests go to the same endpoint, naming the remote method in
 * _Interface and _Methed, JSON-encoding each value, and showing the shared dialog while in flight.
 */
package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingStoreUserAdapter;
import com.alvinor.mtbs.billing.bean.OutUserItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BillingAddStaffActivity extends BaseActivity {
	private String sn;
	private int itemIndex;
	private GridView gv;
	private List<OutUserItem> mList = new ArrayList<>();
	private BillingStoreUserAdapter mAdapter;
	private TextView mTextView;
	private String userType = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billingaffstaff);
		initTitle("添加人员");
		initBack();
		Intent intent = getIntent();
		sn = intent.getStringExtra("sn");
		// itemIndex falls back to 0 when the extra is absent, and userType is null when absent.
		itemIndex = intent.getIntExtra("itemIndex", 0);
		userType = intent.getStringExtra("userType");
		find();
		// Runs after find, because the response callback fills mAdapter.
		GetStoreUser();
	}

	@Override
	protected void refeshData() throws Exception {
	}
	void find() {
		gv = (GridView) findViewById(R.id.gv);
		mTextView = (TextView) findViewById(R.id.tv_select);
		// The adapter shares mList, so adding to mList and calling notifyDataSetChanged is enough
		// to refresh the grid.
		mAdapter = new BillingStoreUserAdapter(mContext, mList);
		gv.setAdapter(mAdapter);
		mTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddUserToSellRes(userType);
			}
		});
	}
	/**
	 * 获取店员
	 */
	void GetStoreUser() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "GetStoreUser");
		// The phone is sent as a JSON-encoded string, not as raw text.
		params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);

				TypeToken<Message<List<OutUserItem>>> token = new TypeToken<Message<List<OutUserItem>>>() {
				};
				Message<List<OutUserItem>> dataPackage = GSONUtils.fromJson(
						data, token);
				if (dataPackage.State == 1) {
					// A successful response appends the staff rows to mList rather than replacing
					// them.
					mList.addAll(dataPackage.getBody());
					mAdapter.notifyDataSetChanged();
				} else {
					// Any State other than 1 shows the server's CustomMessage, and the grid is
					// left unchanged.
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// The dialog comes from the base activity and may be null, so both show and
				// dismiss check it first.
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
	void AddUserToSellRes(String userType) {
		// Copies the adapter's selection into an ArrayList so that ospiUser is serialized as a
		// JSON array; an empty selection sends [].
		ArrayList<OutUserItem> list=new ArrayList<>();
		for(OutUserItem item:mAdapter.getSet()){
			list.add(item);
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "AddUserToSellRes");
		params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
		params.put("sn", GSONUtils.toJson(sn));
		// The index is boxed before encoding, so, e.g., item 2 is sent as the JSON number 2.
		params.put("itemIndex", GSONUtils.toJson(Integer.valueOf(itemIndex)));
		params.put("userType", GSONUtils.toJson(userType));
		params.put("ospiUser", GSONUtils.toJson(list));
		
		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);

				TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
				};
				Message<String> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// Closing on success returns to the screen that opened this one; on failure
					// the user stays here and can retry.
					mContext.finish();
				} else {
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
}
