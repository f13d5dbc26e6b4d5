/*
 * Lets a user who has forgotten the payment password request an SMS code for an account. A locally
 * drawn captcha image must be matched first, and a tap on the image draws a new one. The account
 * and captcha are checked before the request is sent. A successful, accepted request opens the
 * screen where the new payment password is loaded, passing the account number. onActivityResult
 * fills the account field from the contact picker's result.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.controller.Code;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 忘记支付密码，短信找回界面
 */
public class Wallet_ReBackPayPassActivity extends BaseActivity {

    private static final String TAG = "Wallet_WithdrawalFirstActivity";

    private EditText et_phoneCode;
    private ImageView iv_showCode;

    /**
     * Text of the captcha currently shown; it is read again from the Code singleton every time a
     * new bitmap is drawn, so it always matches the image on screen.
     */
    private String realCode;

    private Button rebackpass_btn_commit;

    private EditText input_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_rebackpaypassword);
        initTitle(getResources().getString(R.string.rebackpaypass_tv_title));
        initBack();
        find();
        initAction();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        rebackpass_btn_commit = (Button) findViewById(R.id.rebackpass_btn_commit);
        input_phone = (EditText) findViewById(R.id.input_phone);
        
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCodes);
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
        // Read right after createBitmap so the stored code belongs to the image just drawn.
        realCode = Code.getInstance().getCode();
    }

    private void initAction() {
        rebackpass_btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                loadData();
				
			}

		});
        iv_showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode();
            }
        });
    }
    private void loadData() {
		// The checks run in order and stop at the first failure: an empty account first, then the
		// captcha.
		if ("".equals(input_phone.getText().toString())) {
			AppToast.toastShortMessage(mContext, getString(R.string.input_acount_number));
		}else if(!et_phoneCode.getText().toString().toUpperCase().equals(realCode.toUpperCase())) {
			AppToast.toastShortMessage(mContext,getString(R.string.validate_code_wrong));
        }else {
            RequestParams params = new RequestParams();
            params.put("_Interface", "Matan.User_1");
            params.put("_Methed", "MBVerificationCode");
            params.put("ApiKey", GSONUtils.toJson("YOUR_API_KEY"));
            params.put("account", GSONUtils.toJson(input_phone.getText().toString()));
            HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            	@Override
            	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            		LogUtil.e(TAG, "http://api.example/", throwable);
            	}

            	@Override
            	public void onSuccess(int statusCode, Header[] headers, String data) {
            		LogUtil.i(TAG, data);

            		Result_Boolean dataPackage = GSONUtils.fromJson(data,
            				Result_Boolean.class);

            		// State 1 with Body true moves on to the next screen; State 1 with Body false
            		// leaves the user here without a message; any other State shows the server's
            		// CustomMessage.
            		if (dataPackage.State == 1) {
                        
            			if (dataPackage.Body) {
            				Intent intent = new Intent(mContext,
            						Wallet_LoadPayPassActivity.class);
            				// The account number is passed on so the next screen knows which
            				// account the SMS code was sent for.
            				intent.putExtra("accountMobile", input_phone.getText().toString());
                            startActivity(intent);
                            finish();
            			}
            		}else{
            			AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
            		}
            	}

            	@Override
            	public void onStart() {
            		// The shared progress dialog from the base activity is shown only while the
            		// request is running and is closed in onFinish.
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
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The switch is on resultCode, not requestCode, so any returned screen that uses result
    	// 1002 with a "phone" extra fills the account field.
    	switch (resultCode) {
		//通讯录选择手机号返回
		case 1002:
			if (data != null) {
				String phone=data.getStringExtra("phone");
				input_phone.setText(phone);
			}
			break;

		default:
			break;
		}
	}
    
}
