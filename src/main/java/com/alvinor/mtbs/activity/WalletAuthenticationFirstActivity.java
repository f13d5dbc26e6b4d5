package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 实名认证: 绑定本人姓名与身份证号
 */
public class WalletAuthenticationFirstActivity extends BaseActivity {

	private static final String TAG = "WalletAuthenticationFirstActivity";
	private EditText input_name, input_idcard;
	private Button auth_btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_authentication_first);
		initTitle(getResources().getString(R.string.authentication_tv_title));
		initBack();
		input_name = (EditText) findViewById(R.id.input_name);
		input_idcard = (EditText) findViewById(R.id.input_idcard);
		auth_btn_commit = (Button) findViewById(R.id.auth_btn_commit);
		auth_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void commit() {
		String name = input_name.getText().toString().trim();
		String idcard = input_idcard.getText().toString().trim();
		if ("".equals(name)) {
			AppToast.toastShortMessage(mContext, getString(R.string.input_real_name));
		} else if (!idcard.matches("\\d{17}[\\dXx]")) {
			AppToast.toastShortMessage(mContext, getString(R.string.input_idcard_right));
		} else {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.PayInfo_1");
			params.put("_Methed", "MEBindIdCard");
			params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
			params.put("userId", GSONUtils.toJson(getUser_2().userId));
			params.put("name", GSONUtils.toJson(name));
			params.put("idcard", GSONUtils.toJson(idcard.toUpperCase()));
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
						AppToast.toastShortMessage(mContext, getString(R.string.authentication_success));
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
}
