/*
 * Collects a phone number and a locally drawn captcha, checks the typed captcha against realCode,
 * then posts the phone to the server's sendWxMessage method. onCreate looks up the views before
 * attaching listeners, because the listeners read those fields. The bindtype extra picks the title
 * and is passed on unchanged. On a State of 1, the response Body goes to WxLoginNextActivity as
 * "msg", along with the phone and bindtype, and this screen finishes.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.controller.Code;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class WxLoginActivity extends BaseActivity {

	private Button rebackpass_btn_commit;
	private EditText input_phone;
	private EditText et_phoneCode;
	private ImageView iv_showCode;
	/**
	 * Read from Code right after each createBitmap call, both in find and in the image's click
	 * listener, and compared with the typed text in loadData.
	 */
	private String realCode;
	/**
	 * Holds the bindtype extra: 0 selects the first-binding title and any other value the
	 * change-binding title. It is forwarded to the next screen.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_rebackpaypassword);
		find();
		initAction();
		initBack();
		// A missing extra yields 0, so a plain launch shows the first-binding title.
		type = getIntent().getIntExtra("bindtype", 0);
		if(type == 0)
			initTitle(getString(R.string.bind_first));
		else
			initTitle(getString(R.string.bind_change));
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		rebackpass_btn_commit = (Button) findViewById(R.id.rebackpass_btn_commit);
		input_phone = (EditText) findViewById(R.id.input_phone);
		et_phoneCode = (EditText) findViewById(R.id.et_phoneCodes);
		iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
		// Draws the first captcha here so an image is already showing before any tap.
		iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
		realCode = Code.getInstance().getCode();
		
	}

	private void initAction() {
		rebackpass_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				loadData();
			}
		});
		
		// tapping the captcha image generates a new code
		iv_showCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
				realCode = Code.getInstance().getCode();
			}
		});
	}

	private void loadData() {
		// Only a truly empty field is rejected; whitespace-only input passes on to the captcha
		// check.
		if("".equals(input_phone.getText().toString())){
			AppToast.toastShortMessage(mContext, getString(R.string.input_acount_number));
		}else if(et_phoneCode.getText().toString() == null||!et_phoneCode.getText().toString().equals(realCode)){
			AppToast.toastShortMessage(mContext, getString(R.string.validate_code_wrong));
		}else{
			RequestParams params = new RequestParams();
			params.put("_Interface", "ydmd.USL.Interface.UserInfo");
			params.put("_Methed", "sendWxMessage");
			params.put("phone", GSONUtils.toJson(input_phone.getText().toString()));
			HttpUtil.post("http://api-one.example/", params,
					new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// A failure is only logged and the user gets no toast; onFinish still
							// dismisses the dialog.
							LogUtil.e(TAG, "http://api-one.example/", throwable);
						}
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String data) {
							LogUtil.i(TAG, data);
							TypeToken<Message<String>> token = new TypeToken<Message<String>>() {};
							Message<String> dataPackage = GSONUtils.fromJson(data,
									token);
							// The Body of a successful reply becomes the "msg" that the next
							// screen compares the user's code against.
							if (dataPackage.State == 1) {
							Intent intent = new Intent(mContext,WxLoginNextActivity.class);
							intent.putExtra("phone", input_phone.getText().toString());
							intent.putExtra("msg", dataPackage.Body);
							intent.putExtra("bindtype", type);
							startActivity(intent);
							// Finishing means pressing back on the next screen does not return
							// here.
							finish();
							} else {
								AppToast.toastShortMessage(mContext,dataPackage.CustomMessage);
							}
						}
						@Override
						public void onStart() {
							// dialog comes from BaseActivity and may be null. It is shown when the
							// request starts, and onFinish hides it whatever the outcome.
							if(null!=dialog){
								dialog.show();
							}
						}
						@Override
						public void onFinish() {
							if(null!=dialog){
								dialog.dismiss();
							}
						}
					});
	
			}
	}
}
