package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.controller.Code;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import org.apache.http.Header;

/**
 * 找回密码: 登录密码(pwdType = CharConst.PASSPWORD_TYPE_LOAD)或支付密码(CharConst.PASSPWORD_TYPE_PAY).
 * 手机号 + 图形验证码 → 获取短信验证码, 填写短信验证码和新密码后提交.
 */
public class Common_PassPort_FirstActivity extends BaseActivity {

	private static final int COUNT_DOWN_SECONDS = 60;

	private int pwdType;

	private EditText input_phone;
	private EditText et_phoneCode;
	private ImageView iv_showCode;
	private EditText et_smsCode;
	private Button btn_getcode;
	private EditText password_new;
	private EditText passeord_again;
	private Button passport_btn_commit;

	private String realCode;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_passport_first);
		pwdType = getIntent().getIntExtra("pwdType", CharConst.PASSPWORD_TYPE_LOAD);
		if (isPayType()) {
			initTitle(getString(R.string.passport_title_pay));
		} else {
			initTitle(getString(R.string.passport_title_load));
		}
		initBack();
		find();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private boolean isPayType() {
		return pwdType == CharConst.PASSPWORD_TYPE_PAY;
	}

	private void find() {
		input_phone = (EditText) findViewById(R.id.input_phone);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCodes);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		et_smsCode = (EditText) findViewById(R.id.et_smscode);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		password_new = (EditText) findViewById(R.id.password_new);
		passeord_again = (EditText) findViewById(R.id.passeord_again);
		passport_btn_commit = (Button) findViewById(R.id.passport_btn_commit);

		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode();

		if (isLogin()) {
			MsgUserInfo info = getUser_2();
			if (info != null && !StringUtils.isEmptyAll(info.accountMobile)) {
				input_phone.setText(info.accountMobile);
				// 支付密码属于当前登录的账号
				if (isPayType()) {
					input_phone.setEnabled(false);
				}
			}
		}
		if (isPayType()) {
			password_new.setHint(getString(R.string.passport_hint_pay_password));
			password_new.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			passeord_again.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}
	}

	private void initAction() {
		iv_showCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshCode();
			}
		});
		btn_getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSmsCode();
			}
		});
		passport_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	private void refreshCode() {
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode();
		et_phoneCode.setText("");
	}

	private String phone() {
		return input_phone.getText().toString().trim();
	}

	private void getSmsCode() {
		if (StringUtils.isEmptyAll(phone())) {
			AppToast.toastShortMessage(mContext, getString(R.string.input_acount_number));
			return;
		}
		if (!et_phoneCode.getText().toString().trim().equalsIgnoreCase(realCode)) {
			AppToast.toastShortMessage(mContext, getString(R.string.validate_code_wrong));
			refreshCode();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "User_1");
		params.put("_Method", "MBVerificationCode");
		params.put("ApiKey", GSONUtils.toJson("YOUR_SMS_API_KEY"));
		params.put("account", GSONUtils.toJson(phone()));
		HttpUtil.post("http://api-md.service.example:80/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.service.example:80/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1 && Boolean.TRUE.equals(dataPackage.Body)) {
					AppToast.toastShortMessage(mContext, getString(R.string.passport_code_sent));
					startCountDown();
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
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

	private boolean verification(String code, String password, String again) {
		if (StringUtils.isEmptyAll(phone())) {
			AppToast.toastShortMessage(mContext, getString(R.string.input_acount_number));
			return false;
		}
		if (StringUtils.isEmptyAll(code)) {
			et_smsCode.setError(getString(R.string.input_validate_code));
			et_smsCode.requestFocus();
			return false;
		}
		if (StringUtils.isEmptyAll(password)) {
			password_new.setError(getString(R.string.passport_new_password) + getString(R.string.null_no));
			password_new.requestFocus();
			return false;
		}
		if (isPayType() && !password.matches("\\d{6}")) {
			password_new.setError(getString(R.string.passport_pay_password_rule));
			password_new.requestFocus();
			return false;
		}
		if (!password.equals(again)) {
			passeord_again.setError(getString(R.string.passport_password_not_same));
			passeord_again.requestFocus();
			return false;
		}
		return true;
	}

	private void commit() {
		String code = et_smsCode.getText().toString().trim();
		String password = password_new.getText().toString().trim();
		String again = passeord_again.getText().toString().trim();
		if (!verification(code, password, again)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBUserForgetPwd");
		params.put("deviceid", GSONUtils.toJson(SerialNumber));
		params.put("accountMobile", GSONUtils.toJson(phone()));
		params.put("code", GSONUtils.toJson(code));
		params.put("cusPwd", GSONUtils.toJson(password));
		// 与 MBUserResetPwd 相同: 1 支付密码, 0 登录密码
		params.put("type", GSONUtils.toJson(isPayType() ? 1 : 0));
		HttpUtil.post("http://api.shop-backend.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop-backend.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1 && Boolean.TRUE.equals(dataPackage.Body)) {
					AppToast.toastShortMessage(mContext, getString(R.string.passport_reset_done));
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
