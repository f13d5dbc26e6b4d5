package com.alvinor.mtbs.activity;

import android.app.Dialog;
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
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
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
 * 转账第二步: 对方账户(姓名、手机号, 或扫码得到的用户id), 输入金额, 验证支付密码后从余额转出
 */
public class Wallet_WithdrawalSecondActivity extends BaseActivity {

	private static final String TAG = "Wallet_WithdrawalSecondActivity";
	private TextView tv_name, tv_phone;
	private EditText input_money;
	private Button withdrawal_btn_commit;
	private int fromuserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdrawal_second);
		initTitle(getResources().getString(R.string.withdrawal_tv_title));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		input_money = (EditText) findViewById(R.id.input_money);
		input_money.setFilters(new InputFilter[]{new CashierInputFilter()});
		withdrawal_btn_commit = (Button) findViewById(R.id.withdrawal_btn_commit);
		fromuserid = getIntent().getIntExtra("fromuserid", 0);
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			tv_name.setText(name);
			tv_phone.setText(getIntent().getStringExtra("phone"));
		} else {
			// 扫收款码进入时只有对方的用户id
			loadUser();
		}
	}

	private void initAction() {
		withdrawal_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String money = input_money.getText().toString();
				if ("".equals(money) || new BigDecimal(money).signum() <= 0) {
					AppToast.toastShortMessage(mContext, getString(R.string.input_transfer_money));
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
		((TextView) window.findViewById(R.id.theme_tv)).setText(getString(R.string.withdrawal_tv_title));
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
				transfer(editText.getText().toString());
				passDialog.dismiss();
			}
		});
	}

	private void transfer(String password) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PayInfo_1");
		params.put("_Methed", "MeTransferMoney");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("touserid", GSONUtils.toJson(fromuserid));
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
					AppToast.toastShortMessage(mContext, getString(R.string.transfer_success));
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

	private void loadUser() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Method", "GetUserInfo");
		params.put("userId", GSONUtils.toJson(String.valueOf(fromuserid)));
		HttpUtil.post("http://api-user.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-user.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgUserInfo>> token = new TypeToken<Message<MsgUserInfo>>() {
				};
				Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					tv_name.setText(dataPackage.Body.nickName);
					tv_phone.setText(dataPackage.Body.accountMobile);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}
}
