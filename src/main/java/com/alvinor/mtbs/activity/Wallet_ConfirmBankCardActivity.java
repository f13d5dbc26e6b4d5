/*
 * Shows the bank name and card type the server returned for the card being bound. On confirm it
 * sends MEBankSure with those account fields plus an RSA value derived from the same fields, and
 * closes on success. Its only input is the MsgPaypalAccount put under "payaccount" by
 * Wallet_BindBankActivity. find reads that extra before filling the labels, so this screen must be
 * started with it.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgPaypalAccount;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.Tool;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 确认银行卡界面
 */
public class Wallet_ConfirmBankCardActivity extends BaseActivity {
	private static final String TAG = "Wallet_WithdrawalFirstActivity";
	private Button comfirmbank_btn_next;
	private EditText input_cardnumber;
	private TextView bank_name, bank_cardtype;
	private MsgPaypalAccount payaccount;
	private RelativeLayout wallet_rl_bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_confirmbankcard);
		initTitle(getResources().getString(R.string.bindbank_tv_confirmbank));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		// Must be read before the setText calls below, which take their text from it.
		payaccount = (MsgPaypalAccount) getIntent().getSerializableExtra("payaccount");
		comfirmbank_btn_next = (Button) findViewById(R.id.comfirmbank_btn_next);
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_name.setText(payaccount.getBankName());
		bank_cardtype = (TextView) findViewById(R.id.bank_cardtype);
		bank_cardtype.setText(payaccount.getBankMessage());
	}

	private void initAction() {
		comfirmbank_btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PayInfo_1");
		params.put("_Methed", "MEBankSure");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		// The passport id comes from the server's account object rather than getUser_2, so the
		// confirmation uses the id the server returned.
		params.put("passportid", GSONUtils.toJson(payaccount.getPassPortId()));
		params.put("bankName", GSONUtils.toJson(payaccount.getBankName()));
		params.put("card", GSONUtils.toJson(payaccount.getBankCard()));
		params.put("provincy", GSONUtils.toJson(payaccount.getProvincy()));
		params.put("city", GSONUtils.toJson(payaccount.getCity()));

		// Holds the same seven values as the params above, but raw rather than JSON-encoded.
		// Tool.getRSA derives the RSA parameter from them, so keep this map and the params in step
		// when adding or changing a field.
		HashMap map = new HashMap<>();
		map.put("deviceid", getDeviceId_2());
		map.put("verify", getUser_2().verify);
		map.put("passportid", payaccount.getPassPortId());
		map.put("bankName", payaccount.getBankName());
		map.put("card", payaccount.getBankCard());
		map.put("provincy", payaccount.getProvincy());
		map.put("city", payaccount.getCity());
		params.put("RSA", GSONUtils.toJson(Tool.getRSA(map)));
		// This request uses HttpUtil.get instead of post, so the parameters travel in the query
		// string.
		HttpUtil.get("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1) {
					// On success the screen closes. Wallet_BindBankActivity already finished
					// itself, so the user lands on the screen before it.
					finish();
				} else {
					// On failure the server message is shown and the screen stays open so the user
					// can confirm again.
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				if (dialog != null) dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog != null) dialog.dismiss();
			}
		});
	}

	/**
	 * Builds a query-style string with keys in the fixed order bankName, card, deviceid,
	 * passportid, verify, and no URL-encoding. For example, ("X","12","d",7,"v") gives
	 * "bankName=X&card=12&deviceid=d&passportid=7&verify=v".
	 */
	public String getOrderInfo(String bankName, String card, String deviceid, int passportid,
							   String verify) {

		String orderInfo = "bankName=" + bankName;

		orderInfo += "&card=" + card;

		orderInfo += "&deviceid=" + deviceid;

		orderInfo += "&passportid=" + passportid;

		orderInfo += "&verify=" + verify;
		return orderInfo;
	}
}
