/*
 * Lets the logged-in user answer a device authorization prompt. On creation, load() posts a query
 * with the device serial number, the login verify token and the user id. A true Body shows the
 * prompt text and the agree and refuse buttons; a false Body hides them. Each button calls
 * active() with its choice, which sends the same request plus a Result flag and shows a toast
 * based on the reply's Body. Both calls use the BaseActivity dialog as a busy indicator and only
 * log network failures.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
 * 终端机授权
 */
public class DeviceAuthorityActivity extends BaseActivity{
    private static final String TAG="DeviceAuthorityActivity"; 
	/**
	 * These three views are shown or hidden together by load(), based on the server's reply.
	 */
	private Button deviceauth_btn_agree;
	private Button deviceauth_btn_disagree;
	private TextView deviceauth_tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deviceauth_main);
		initTitle(getResources().getString(R.string.deviceauth_tv_title));
		initBack();
		find();
		initAction();
		// find() and initAction() must run first because load()'s callback changes these views.
		load();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		deviceauth_btn_agree = (Button) findViewById(R.id.deviceauth_btn_agree);
		deviceauth_btn_disagree = (Button) findViewById(R.id.deviceauth_btn_disagree);
		deviceauth_tv_content = (TextView) findViewById(R.id.deviceauth_tv_content);
	}

	private void initAction() {
		// 同意
		deviceauth_btn_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                active(true);
			}
		});
		// 拒绝
		deviceauth_btn_disagree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                active(false);
			}
		});
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBUserLoginActive");
		// The device is identified by SerialNumber here, while the course screens send
		// getDeviceId_2().
		params.put("deviceid", GSONUtils.toJson(SerialNumber));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));//登录凭证
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		// Typ is fixed at 1 for both the query and the answer.
		params.put("Typ", GSONUtils.toJson(1));
		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
           
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // Failures are only logged, so the buttons keep the visibility the layout gives
                // them.
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                // State 1 means the call succeeded, and Body then decides whether the prompt is
                // shown.
                Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
                if (dataPackage.State == 1) {
                    // True makes the prompt and both buttons visible. False sets them to GONE, so
                    // they also take up no space.
                    if (dataPackage.Body) {
                        deviceauth_btn_agree.setVisibility(View.VISIBLE);
                        deviceauth_btn_disagree.setVisibility(View.VISIBLE);
                        deviceauth_tv_content.setVisibility(View.VISIBLE);
                    } else {
                        deviceauth_btn_agree.setVisibility(View.GONE);
                        deviceauth_btn_disagree.setVisibility(View.GONE);
                        deviceauth_tv_content.setVisibility(View.GONE);
                    }
                    
                } else {
                    // Any other State shows the server's CustomMessage and leaves the views
                    // unchanged.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
            @Override
            public void onStart() {
                // dialog may be null, so it is checked before being shown here and dismissed in
                // onFinish.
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
	
	/**
	 * Sends the user's answer: result is true for agree and false for refuse. The parameters match
	 * load() except for the added Result flag.
	 */
	private void active(boolean result) {
	    RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MBUserLoginActive");
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));//登录凭证
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("Typ", GSONUtils.toJson(1));
        // Result is JSON-encoded like the other values, so it is sent as true or false.
        params.put("Result", GSONUtils.toJson(result));
        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
                if (dataPackage.State == 1) {
                    // A true Body shows the agreed string as a toast and false shows the refused
                    // string. The screen stays open either way.
                    if (dataPackage.Body) {
                        AppToast.toastShortMessage(mContext,getString(R.string.agreed));
                    } else {
                        AppToast.toastShortMessage(mContext, getString(R.string.refused));
                    }

                } else {
                    // A State other than 1 shows the server's CustomMessage as a notice.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            // Runs after both success and failure, so the dialog does not stay open.
            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
	}

}
