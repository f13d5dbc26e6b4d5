/*
 * Lets the user bind a bank card by collecting a card number, a province and a city and posting
 * them to the server; on success, the server's account details go to
 * Wallet_ConfirmBankCardActivity. The card number can be prefilled from the launching intent.
 * Every onResume reloads the value shown in input_phone and the province list in provinceArray.
 * Tapping the province label opens a picker over that list, and tapping the city label fetches
 * that province's cities and opens them in the same picker slot. Each request wraps its values
 * with GSONUtils.toJson and shows the inherited dialog while it runs.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgPaypalAccount;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.huangdou.utils.T;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.PopupRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 绑定银行卡
 */
public class Wallet_BindBankActivity extends BaseActivity {

	private static final String TAG = "Wallet_WithdrawalFirstActivity";
	/**
	 * Intent extra key for a card number that find copies into input_cardnumber when present.
	 */
	public static String INTANTNAME_CARDNUM = "cardno";
	private Button bindbank_btn_next;
	private EditText input_phone, input_cardnumber;
	private PopupRecycleView popupWindows;
	private RelativeLayout rl_main;
	private String cardNum;
	private TextView tv_sheng, tv_city;
	/**
	 * Holds the provinces from the last getArea call made without a province. It is cleared and
	 * refilled in place rather than reassigned, and it is handed to the province picker as is.
	 */
	private List<String> provinceArray = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_bindbank);
		initTitle(getResources().getString(R.string.bindbank_tv_bindbank));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run again on every resume, including the return from a page opened through
		// SchemeUtil, so the displayed value and the province list are refreshed each time.
		initData();
		// A null province makes initCityData ask for the province list instead of cities.
		initCityData(null);
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		bindbank_btn_next = (Button) findViewById(R.id.bindbank_btn_next);
		input_phone = (EditText) findViewById(R.id.input_phone);
		input_cardnumber = (EditText) findViewById(R.id.input_cardnumber);
		tv_sheng = (TextView) findViewById(R.id.tv_sheng);
		tv_city = (TextView) findViewById(R.id.tv_city);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		// getStringExtra returns null when the extra is absent, in which case the field keeps its
		// layout text.
		cardNum = getIntent().getStringExtra(INTANTNAME_CARDNUM);
		if (cardNum != null) {
			input_cardnumber.setText(cardNum);
		}
	}

	private void initAction() {
		bindbank_btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		tv_sheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPriPop();
			}
		});
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The city list depends on the chosen province, so no request is made while the
				// province label still shows its placeholder text.
				if ("--省--".equals(tv_sheng.getText().toString())) {
					T.showShort(getApplicationContext(), "请先选择省");
				} else {
					// The label text itself is sent as the province. The city picker opens only
					// after the response arrives, in initCityData's success branch.
					initCityData(tv_sheng.getText().toString());
				}
			}
		});
	}

	/**
	 * 省界面
	 */
	private void showPriPop() {
		try {
			// Closes whichever picker is open before the shared reference is replaced; otherwise
			// the old window would stay on screen with nothing pointing at it.
			if (popupWindows != null && popupWindows.isShowing()) {
				popupWindows.dismiss();
			}
			// If the province request has not succeeded yet, the picker gets the still-empty list.
			popupWindows = new PopupRecycleView(mContext, rl_main, provinceArray);
			popupWindows.setLoadingListener(new PopupRecycleView.LoadingListener() {
				@Override
				public void onFinishedLoading(String success) {
					tv_sheng.setText(success);
					// A new province invalidates the earlier city, so the city label goes back to
					// its placeholder and loadData blocks submission until a city is picked again.
					tv_city.setText("--市--");
					popupWindows.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 市界面
	 */
	private void showCityPop(final List<String> cityArr) {
		try {
			if (popupWindows != null && popupWindows.isShowing()) {
				popupWindows.dismiss();
			}
			// cityArr is the response body of getArea for the province currently shown in
			// tv_sheng.
			popupWindows = new PopupRecycleView(mContext, rl_main, cityArr);
			popupWindows.setLoadingListener(new PopupRecycleView.LoadingListener() {
				@Override
				public void onFinishedLoading(String success) {
					tv_city.setText(success);
					popupWindows.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		// The city check comes first. Because choosing a province resets the city to its
		// placeholder, this also blocks submitting with a fresh province but no city. Only an
		// exactly empty card number is rejected.
		if ("--市--".equals(tv_city.getText().toString())) {
			T.showShort(getApplicationContext(), "请选择城市");
		} else if ("".equals(input_cardnumber.getText().toString())) {
			AppToast.toastShortMessage(mContext, getString(R.string.enter_card_num));
		} else {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.PayInfo_1");
			params.put("_Methed", "MERerurnBankCard");
			// Device id, verify token and user id come from inherited helpers, and every value is
			// JSON-encoded before being added, as in the other requests here.
			params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
			params.put("passportid", GSONUtils.toJson(getUser_2().userId));
			params.put("card", GSONUtils.toJson(input_cardnumber.getText().toString()));
			params.put("provincy", GSONUtils.toJson(tv_sheng.getText().toString()));
			params.put("city", GSONUtils.toJson(tv_city.getText().toString()));
			HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					LogUtil.e(TAG, "http://api.mall.example/", throwable);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String data) {
					LogUtil.i(TAG, data);
					TypeToken<Message<MsgPaypalAccount>> token = new TypeToken<Message<MsgPaypalAccount>>() {
					};
					Message<MsgPaypalAccount> dataPackage = GSONUtils.fromJson(data, token);
					// State 1 means success. Body is passed as a Serializable under "payaccount",
					// the key Wallet_ConfirmBankCardActivity reads in find.
					if (dataPackage.State == 1) {
						Intent intent = new Intent(mContext, Wallet_ConfirmBankCardActivity.class);
						Bundle bundle = new Bundle();                    //创建Bundle对象
						bundle.putSerializable("payaccount", dataPackage.Body);
						intent.putExtras(bundle);
						startActivity(intent);
						// Finishing here means Back from the confirmation screen does not return
						// to this form.
						finish();
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
						// fromUrl is an inherited field. It is reset first so a URL set by an
						// earlier failure is not reused. CustomCode "1", "2" and "3" each pick a
						// page from UrlConst.
						fromUrl = "";
						if ("1".equals(dataPackage.CustomCode)) {
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, "");
						} else if ("2".equals(dataPackage.CustomCode)) {
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS, "");
						} else if ("3".equals(dataPackage.CustomCode)) {
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME, "");
						}
						SchemeUtil.startSchemeIntent(mContext, fromUrl);
					}
				}

				@Override
				public void onStart() {
					// dialog may be null. onStart and onFinish bracket the request, so the
					// progress dialog closes after both success and failure.
					if (dialog != null) dialog.show();
				}

				@Override
				public void onFinish() {
					if (dialog != null) dialog.dismiss();
				}
			});
		}
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MEGetUserName");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);
				if (dataPackage.State == 1) {
					// On success the string Body fills input_phone.
					input_phone.setText(dataPackage.Body);
				} else {
					// Failures here go to ExceptionHandle with the server's code and message,
					// unlike loadData, which routes the codes itself.
					ExceptionHandle.handleError(Wallet_BindBankActivity.this, dataPackage.CustomCode, dataPackage.CustomMessage);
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

	private void initCityData(final String province) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PayInfo_1");
		params.put("_Methed", "getArea");
		// Leaving out the province asks for the province list; including it asks for that
		// province's cities, as the branch in onSuccess assumes.
		if (province != null) {
			params.put("province", GSONUtils.toJson(province));
		}

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<String>>> token = new TypeToken<Message<List<String>>>() {
				};
				Message<List<String>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// The captured province decides what Body is. A city list opens its picker at
					// once, while the province list is only stored for the next showPriPop.
					if (province != null) {
						showCityPop(dataPackage.Body);
					} else {
						// 每次onResume都会重新加载省份列表
						provinceArray.clear();
						provinceArray.addAll(dataPackage.Body);
					}
				} else {
					// A failed area request only shows the server message; provinceArray keeps its
					// previous contents.
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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
}
