package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgPaypalAccount;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CashierInputFilter;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.math.BigDecimal;

import org.apache.http.Header;

/**
 * 提现到已绑定的银行卡: acctype 为提现的账户(4 余额, 2 奖金), 输入金额并验证支付密码
 */
public class Wallet_WithDrawCashActivity extends BaseActivity {

	private static final String TAG = "Wallet_WithDrawCashActivity";
	private TextView withdrawcash_tv_bank, withdrawcash_tv_balance;
	private EditText input_money;
	private Button withdrawcash_btn_commit;
	private String acctype;
	private MsgPaypalAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdrawcash);
		initTitle(getResources().getString(R.string.withdrawcash_tv_title));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBank();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		acctype = getIntent().getStringExtra("acctype");
		if (acctype == null) {
			acctype = String.valueOf(CharConst.WALLET_ACCTYPE_YUE);
		}
		withdrawcash_tv_bank = (TextView) findViewById(R.id.withdrawcash_tv_bank);
		withdrawcash_tv_balance = (TextView) findViewById(R.id.withdrawcash_tv_balance);
		input_money = (EditText) findViewById(R.id.input_money);
		input_money.setFilters(new InputFilter[]{new CashierInputFilter()});
		withdrawcash_btn_commit = (Button) findViewById(R.id.withdrawcash_btn_commit);
	}

	private void initAction() {
		withdrawcash_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = input_money.getText().toString();
				if (account == null || account.getBankCard() == null || "".equals(account.getBankCard())) {
					AppToast.toastShortMessage(mContext, getString(R.string.withdrawcash_bind_first));
					startActivity(new Intent(mContext, Wallet_BindBankActivity.class));
				} else if ("".equals(money) || new BigDecimal(money).signum() <= 0) {
					AppToast.toastShortMessage(mContext, getString(R.string.input_withdraw_money));
				} else {
					showPassword();
				}
			}
		});
	}

	private void showPassword() {
		final Dialog passDialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		passDialog.setContentView(R.layout.dialog_input);
		passDialog.show();
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = passDialog.getWindow().getAttributes();
		lp.width = (display.getWidth() - 80);
		passDialog.getWindow().setAttributes(lp);
		Window window = passDialog.getWindow();
		((TextView) window.findViewById(R.id.theme_tv)).setText(getString(R.string.withdrawcash_tv_title));
		((TextView) window.findViewById(R.id.subtitle)).setText(getString(R.string.pay_password));
		final EditText editText = (EditText) window.findViewById(R.id.editText);
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText.setHint(getString(R.string.input_pay_password));
		window.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passDialog.dismiss();
			}
		});
		window.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withdraw(editText.getText().toString());
				passDialog.dismiss();
			}
		});
	}

	/**
	 * 已绑定的银行卡与余额
	 */
	private void loadBank() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PayInfo_1");
		params.put("_Methed", "MeGetBankMessage");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgPaypalAccount>> token = new TypeToken<Message<MsgPaypalAccount>>() {
				};
				Message<MsgPaypalAccount> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					account = dataPackage.Body;
					String card = account.getBankCard();
					if (card != null && card.length() >= 4) {
						withdrawcash_tv_bank.setText(account.getBankName() + " (" + card.substring(card.length() - 4) + ")");
					} else {
						withdrawcash_tv_bank.setText(getString(R.string.withdrawcash_bind_first));
					}
					if (String.valueOf(CharConst.WALLET_ACCTYPE_YUE).equals(acctype)) {
						withdrawcash_tv_balance.setText(getString(R.string.withdrawcash_balance) + account.getMemberAmout());
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void withdraw(String password) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PayInfo_1");
		params.put("_Methed", "MeWithdrawCash");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("acctype", GSONUtils.toJson(Integer.valueOf(acctype)));
		params.put("money", GSONUtils.toJson(new BigDecimal(input_money.getText().toString())));
		params.put("paypassword", GSONUtils.toJson(password));
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, getString(R.string.withdrawcash_success));
					finish();
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
					if ("1".equals(dataPackage.CustomCode)) {
						SchemeUtil.startSchemeIntent(mContext, UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, ""));
					}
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
