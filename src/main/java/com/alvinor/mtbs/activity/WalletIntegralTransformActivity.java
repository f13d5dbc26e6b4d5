package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.Result_Long;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 积分转换: 显示可用积分, 把输入的积分转入余额
 */
public class WalletIntegralTransformActivity extends BaseActivity {

	private static final String TAG = "WalletIntegralTransformActivity";
	private TextView integral_tv_count;
	private EditText input_integral;
	private Button integral_btn_commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_integral_transform);
		initTitle(getResources().getString(R.string.integral_tv_title));
		initBack();
		integral_tv_count = (TextView) findViewById(R.id.integral_tv_count);
		input_integral = (EditText) findViewById(R.id.input_integral);
		integral_btn_commit = (Button) findViewById(R.id.integral_btn_commit);
		integral_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(input_integral.getText().toString()) || Long.parseLong(input_integral.getText().toString()) <= 0) {
					AppToast.toastShortMessage(mContext, getString(R.string.input_integral));
				} else {
					transform(Long.parseLong(input_integral.getText().toString()));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadIntegral();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private RequestParams userParams(String method) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PayInfo_1");
		params.put("_Methed", method);
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		return params;
	}

	private void loadIntegral() {
		HttpUtil.post("http://api.example/", userParams("MeGetIntegral"), new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Long dataPackage = GSONUtils.fromJson(data, Result_Long.class);
				if (dataPackage.State == 1) {
					integral_tv_count.setText(String.valueOf(dataPackage.Body));
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void transform(long integral) {
		RequestParams params = userParams("MeIntegralToMoney");
		params.put("integral", GSONUtils.toJson(integral));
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
					input_integral.setText("");
					loadIntegral();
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
