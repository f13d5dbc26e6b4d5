package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.util.Tool;

import org.apache.http.Header;

/**
 * 注册: 手机号 → 获取短信验证码, 填写验证码和登录密码后注册; 注册成功回到打开它的登录页
 * (NewLoginActivity 传 type = 1), 用新密码登录.
 */
public class RegisterActivity extends BaseActivity {

	private static final int COUNT_DOWN_SECONDS = 60;

	private EditText user_name_text;
	private EditText code_text;
	private EditText password_text;
	private EditText password_again_text;
	private Button btn_getcode;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitle(getString(R.string.register));
		initBack();
		find();
		addOnClickListener(R.id.btn_getcode, R.id.register_button);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		user_name_text = (EditText) findViewById(R.id.user_name);
		code_text = (EditText) findViewById(R.id.et_smscode);
		password_text = (EditText) findViewById(R.id.password);
		password_again_text = (EditText) findViewById(R.id.passeord_again);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
	}

	private String phone() {
		return user_name_text.getText().toString().trim();
	}

	private boolean checkPhone() {
		if (StringUtils.isEmptyAll(phone())) {
			AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.null_no));
			return false;
		}
		if (!Tool.isMobileNO(phone())) {
			AppToast.toastLongMessage(mContext, getString(R.string.register_account) + getString(R.string.correct_phone));
			return false;
		}
		return true;
	}

	private boolean verification(String code, String password, String again) {
		if (!checkPhone()) {
			return false;
		}
		if (StringUtils.isEmptyAll(code)) {
			code_text.setError(getString(R.string.input_validate_code));
			code_text.requestFocus();
			return false;
		}
		if (StringUtils.isEmptyAll(password)) {
			password_text.setError(getString(R.string.password) + getString(R.string.null_no));
			password_text.requestFocus();
			return false;
		}
		if (!password.equals(again)) {
			password_again_text.setError(getString(R.string.password_not_same));
			password_again_text.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_getcode:
				if (checkPhone()) {
					getCode();
				}
				break;
			case R.id.register_button:
				String code = code_text.getText().toString().trim();
				String password = password_text.getText().toString().trim();
				String again = password_again_text.getText().toString().trim();
				if (verification(code, password, again)) {
					register(code, password);
				}
				break;
		}
	}

	private void getCode() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBVerificationCode");
		params.put("ApiKey", GSONUtils.toJson("YOUR_SMS_API_KEY"));
		params.put("account", GSONUtils.toJson(phone()));
		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1 && Boolean.TRUE.equals(dataPackage.Body)) {
					AppToast.toastShortMessage(mContext, getString(R.string.passport_code_sent));
					startCountDown();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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

	private void startCountDown() {
		btn_getcode.setEnabled(false);
		countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				btn_getcode.setText(String.format(getString(R.string.passport_code_countdown),
						(int) (millisUntilFinished / 1000L)));
			}

			@Override
			public void onFinish() {
				btn_getcode.setEnabled(true);
				btn_getcode.setText(getString(R.string.get_code));
			}
		};
		countDownTimer.start();
	}

	private void register(String code, String password) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBUserRegister");
		params.put("deviceid", GSONUtils.toJson(SerialNumber));
		params.put("accountMobile", GSONUtils.toJson(phone()));
		params.put("code", GSONUtils.toJson(code));
		params.put("password", GSONUtils.toJson(password));
		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, new TypeToken<Message<MsgUserInfo>>() {
				});
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, getString(R.string.register_success));
					finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
