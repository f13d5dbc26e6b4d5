package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 忘记支付密码第二步: 填写发到手机(accountMobile)的短信验证码, 设置新的6位支付密码
 */
public class Wallet_LoadPayPassActivity extends BaseActivity {

	private static final String TAG = "Wallet_LoadPayPassActivity";
	private EditText input_code;
	private TextView voicecode;
	private Button loadpaypass_btn_commit;
	private String accountMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_land_paypass);
		initTitle(getResources().getString(R.string.rebackpaypass_tv_title));
		initBack();
		accountMobile = getIntent().getStringExtra("accountMobile");
		input_code = (EditText) findViewById(R.id.input_phone);
		voicecode = (TextView) findViewById(R.id.voicecode);
		voicecode.setText(getString(R.string.loadpaypass_code_sent) + accountMobile);
		loadpaypass_btn_commit = (Button) findViewById(R.id.loadpaypass_btn_commit);
		loadpaypass_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(input_code.getText().toString())) {
					AppToast.toastShortMessage(mContext, getString(R.string.input_validate_code));
				} else {
					showNewPassword();
				}
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void showNewPassword() {
		final Dialog passDialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		passDialog.setContentView(R.layout.dialog_input);
		passDialog.show();
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = passDialog.getWindow().getAttributes();
		lp.width = (display.getWidth() - 80);
		passDialog.getWindow().setAttributes(lp);
		Window window = passDialog.getWindow();
		((TextView) window.findViewById(R.id.theme_tv)).setText(getString(R.string.rebackpaypass_tv_title));
		((TextView) window.findViewById(R.id.subtitle)).setText(getString(R.string.loadpaypass_new_password));
		final EditText editText = (EditText) window.findViewById(R.id.editText);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		editText.setHint(getString(R.string.loadpaypass_password_rule));
		window.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passDialog.dismiss();
			}
		});
		window.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = editText.getText().toString();
				if (!password.matches("\\d{6}")) {
					AppToast.toastShortMessage(mContext, getString(R.string.loadpaypass_password_rule));
				} else {
					commit(password);
					passDialog.dismiss();
				}
			}
		});
	}

	private void commit(String password) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBUserForgetPwd");
		params.put("deviceid", GSONUtils.toJson(SerialNumber));
		params.put("accountMobile", GSONUtils.toJson(accountMobile));
		params.put("code", GSONUtils.toJson(input_code.getText().toString()));
		params.put("cusPwd", GSONUtils.toJson(password));
		params.put("type", GSONUtils.toJson(1));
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
					AppToast.toastShortMessage(mContext, getString(R.string.loadpaypass_done));
					finish();
				} else {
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
}
