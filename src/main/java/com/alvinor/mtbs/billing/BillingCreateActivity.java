/*
 * Drives the bill-creation screen. GetNextKDObjectV3 asks the server for the next bill for a
 * customer, the screen shows that bill's sn and detail rows, and GetSellBill reloads the bill
 * whenever the screen resumes with a known sn. The field sn starts from the intent and is
 * overwritten by the server's reply; it controls whether the add button is enabled and is passed
 * to the settlement and transfer screens. mOutSellBill holds the last bill received and must be
 * loaded before the add or billing buttons are tapped, because their handlers read its sn. Both
 * requests show the loading indicator and the shared dialog, and report any State other than 1 in
 * a toast.
 */
package com.alvinor.mtbs.billing;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.activity.billing.capturebomb.CaptureBombActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingAddedAdapter;
import com.alvinor.mtbs.billing.bean.OutSellBill;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BillingCreateActivity extends BaseActivity {
	private String sn;
	private int sellType;
	private String oldCustomerPhone;
	private String customerPhone;
	private String hasCardSn;
	private TextView tvZhuan;
	private TextView tvSn;
	private TextView tvAdd;
	private TextView tvbilling;
	private TextView tvSettlement;
	private ListView mListView;
	private OutSellBill mOutSellBill;
	private List<OutSellBillItem> mList = new ArrayList<>();
	private BillingAddedAdapter mAdapter;
	private PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		initTitle("开单");
		initBack();
		find();
		Intent intent = getIntent();
		sn = intent.getStringExtra("Sn");
		// A missing sellType becomes -1 and is sent to the server as the string "-1".
		sellType = intent.getIntExtra("sellType", -1);
		oldCustomerPhone = intent.getStringExtra("oldCustomerPhone");
		customerPhone = intent.getStringExtra("customerPhone");
		hasCardSn = intent.getStringExtra("hasCardSn");
		addAction();
		initPopwindow();
		// Issued last, because its callback writes to tvSn, mList and mAdapter, which find must
		// create first.
		GetNextKDObjectV3(user.accountMobile, customerPhone, oldCustomerPhone,
				sellType, hasCardSn);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so when the intent carries an sn both requests
		// go out on first display. With no sn, the add button stays disabled until
		// GetNextKDObjectV3 succeeds and enables it. Coming back from BillingItemActivity reloads
		// the bill, so newly added items appear.
		if (sn == null) {
			tvAdd.setEnabled(false);
		} else {
			tvAdd.setEnabled(true);
			GetSellBill(user.accountMobile, sn);
		}

	}

	@Override
	protected void refeshData() throws Exception {

	}

	void find() {
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new BillingAddedAdapter(this, mList);
		// The adapter is given the operator's account phone, not the customer's phone.
		mAdapter.setPhone(user.accountMobile);
		mListView.setAdapter(mAdapter);
		tvZhuan = (TextView) findViewById(R.id.zhuandan);
		tvSn = (TextView) findViewById(R.id.tv_sn);
		tvAdd = (TextView) findViewById(R.id.tvadd);
		tvbilling = (TextView) findViewById(R.id.mybilling);
		tvSettlement = (TextView) findViewById(R.id.tv_settlement);
	}

	void addAction() {
		tvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						BillingItemActivity.class);
				intent.putExtra("Sn", mOutSellBill.getSn());
				startActivity(intent);
			}
		});
		tvbilling.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						BillingListActivity.class);
				intent.putExtra("Sn", mOutSellBill.getSn());
				// from is set to 2 when the bill list is opened from this screen.
				intent.putExtra("from", 2);
				startActivity(intent);
			}
		});
		tvSettlement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						BillingOrderActivity.class);
				// Settlement gets customerPhone as phoneNum together with the current sn, which
				// may already have been replaced by the server's value.
				intent.putExtra("phoneNum", customerPhone);
				intent.putExtra("sn", sn);
				mContext.startActivity(intent);
			}
		});
		tvZhuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						CaptureBombActivity.class);
				// The transfer screen receives the sn field, not mOutSellBill's sn; both hold the
				// same value once GetNextKDObjectV3 has succeeded.
				intent.putExtra("Sn", sn);
				startActivity(intent);
			}
		});
		
	}

	void GetSellBill(String phoneNum, String sn) {
		mloading("加载中。。");
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "GetSellBill");
		params.put("phoneNum", GSONUtils.toJson(phoneNum));
		params.put("sn", GSONUtils.toJson(sn));
		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// The loading indicator is cleared on both failure and success, so it never stays
				// up after a reply.
				mcancleLoading();
				LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				mcancleLoading();
				LogUtil.i(TAG, data);
				TypeToken<Message<OutSellBill>> token = new TypeToken<Message<OutSellBill>>() {
				};
				Message<OutSellBill> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.State == 1) {
					mOutSellBill = dataPackage.Body;
					tvSn.setText("水单号:" + mOutSellBill.getSn());
					// Clears before refilling so that repeated resumes replace the rows rather
					// than duplicate them.
					mList.clear();
					mList.addAll(mOutSellBill.getDetails());
					mAdapter.notifyDataSetChanged();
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

	void GetNextKDObjectV3(String phoneNum, String customerPhone,
			String oldCustomerPhone, int sellType, String hasCardSn) {
		mloading("加载中。。");
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "GetNextKDObjectV3");
		// phoneNum and customerPhone are JSON-encoded, oldCustomerPhone and hasCardSn are sent as
		// raw text, and sellType is sent as a decimal string.
		params.put("phoneNum", GSONUtils.toJson(phoneNum));
		params.put("customerPhone", GSONUtils.toJson(customerPhone));
		params.put("oldCustomerPhone", oldCustomerPhone);
		params.put("sellType", String.valueOf(sellType));
		params.put("hasCardSn", hasCardSn);
		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				mcancleLoading();
				LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				mcancleLoading();
				LogUtil.i(TAG, data);
				TypeToken<Message<OutSellBill>> token = new TypeToken<Message<OutSellBill>>() {
				};
				Message<OutSellBill> dataPackage = GSONUtils.fromJson(data,
						token);
				if (dataPackage.State == 1) {
					mOutSellBill = dataPackage.Body;
					tvSn.setText("水单号:" + mOutSellBill.getSn());
					// Adopts the server's sn, so later resumes and the settlement and transfer
					// buttons use this bill.
					sn = mOutSellBill.getSn();
					mList.clear();
					mList.addAll(mOutSellBill.getDetails());
					mAdapter.notifyDataSetChanged();
					// Only now is a bill known, so adding items becomes possible.
					tvAdd.setEnabled(true);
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

	void initPopwindow() {
		// Builds a full-width, content-height popup holding a phone input and a confirm button.
		window = new PopupWindow(this);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popwindow_editphone, null);
		Button btn = (Button) view.findViewById(R.id.sure);
		final EditText editText = (EditText) view.findViewById(R.id.et_input);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input leaves customerPhone unchanged; otherwise the typed text replaces it
				// for later settlement.
				if (!TextUtils.isEmpty(editText.getText())) {
					customerPhone = editText.getText().toString();
				}
			}
		});
		window.setContentView(view);
		// Focusable so the EditText can take keyboard input; the outside-touch and transparent
		// background settings decide whether taps outside close it.
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// 设置BgDrawable才能点击外部区域隐藏,设为空可失去焦点点击外部不会隐藏
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
