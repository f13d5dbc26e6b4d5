/*
 * Lets the user submit a referee's mobile number: tapping the header action checks the number,
 * then posts a user-info modify request with it as InviterPhone. On success the screen shows a
 * toast and closes; a server error shows the server's message, while a network failure is only
 * logged. The action view is wired before find runs, which works because onClick reads
 * et_refereephone only on a tap, after both have run.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.util.Tool;

import org.apache.http.Header;

/**
 * 添加推荐人
 */

public class AddRefereeActivity extends BaseActivity {
	private static final String TAG = "AddRefereeActivity";

	private EditText et_refereephone;
	/**
	 * 提交
	 */
	private TextView action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addreferee);
		initTitle(getResources().getString(R.string.add_refereer));
		initBack();
		initAction();
		find();
		setText();
	}

	private void find() {
		et_refereephone = (EditText) findViewById(R.id.et_refereephone);
	}

	private void setText() {

	}

	/**
	 * 绑定头部监听事件
	 */
	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		// The header action is relabelled as save and recoloured for this screen.
		action.setText(getResources().getString( R.string.save));
		action.setTextColor(getResources().getColor(R.color.bule_57));
		action.setOnClickListener(this);

	}

	@Override
	protected void refeshData() throws Exception {

	}

	// 提交推荐人手机号--连接网络
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "User_1");
		params.put("_Methed", "MBUserInfoModify");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		// The number is sent as typed, without trimming, and is encoded with GSONUtils.toJson like
		// the other fields.
		params.put("InviterPhone",
				GSONUtils.toJson(et_refereephone.getText().toString()));

		HttpUtil.post("http://api.shop.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						Result dataPackage = GSONUtils.fromJson(data,
								Result.class);
						// State 1 with Body false neither toasts nor closes the screen.
						if (dataPackage.State == 1) {
							if (dataPackage.Body) {
								AppToast.toastShortMessage(mContext,
										getString(R.string.add_referee_done));
								finish();
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onStart() {
						if (dialog != null)
							dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog != null)
							dialog.dismiss();
					}
				});
	}

	/**
	 * 验证
	 */
	private boolean verification_register() {
		// Emptiness is checked before format, so an empty number gets the empty message rather
		// than the format one, and only one error is set per tap.
		boolean result = true;
		if (StringUtils.isEmptyAll(et_refereephone.getText().toString())) {
			et_refereephone.setError(getString(R.string.addreferee_phone)
					+ getString(R.string.null_no));
			et_refereephone.requestFocus();
			result = false;
		} else if (!Tool.isMobileNO(et_refereephone.getText().toString())) {
			et_refereephone.setError(getString(R.string.addreferee_phone)
					+ getString(R.string.correct_phone));
			et_refereephone.requestFocus();
			result = false;
		}
		return result;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action: {
			if (verification_register()) {
				loadData();
			}
		}
			break;

		}
	}
}
