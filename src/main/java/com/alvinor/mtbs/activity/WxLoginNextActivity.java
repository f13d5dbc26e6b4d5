/*
 * Second step of phone binding: the user types the code that the previous screen received as the
 * "msg" extra, and on an exact match the screen calls releationMess with the device id, unionid,
 * phone and logintype. unionid and logintype come from the "MTBS" SharedPreferences, and phone
 * comes from the intent. A successful reply goes to afterCommit, which writes the user, shop info,
 * login flag and device id back into the same preferences, sets a JPush alias from the userId and
 * opens TabActivity. A clickable part of the hint text asks a second service to call the phone
 * with a voice code.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.Tool;

import java.util.Set;

import org.apache.http.Header;

public class WxLoginNextActivity extends BaseActivity {

	private TextView voiceCode;
	private EditText input_phone;
	private Button loadpaypass_btn_commit;
	private int logintype;
	private String unionid;
	private String phone;
	/**
	 * The code from the previous screen's response Body. loadData requires the typed text to equal
	 * it exactly.
	 */
	private String msg;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_land_paypass);
		// phone must be read before find runs, because find builds MyClickableSpan with it;
		// reversing the order would give the span null.
		phone = getIntent().getStringExtra("phone");
		SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
		unionid =sp.getString("unionid", "");
		// Falls back to 1 when no logintype has been stored, and unionid falls back to "".
		logintype = sp.getInt("logintype", 1);
		msg = getIntent().getStringExtra("msg");
		find();
		initAction();
		initBack();
		type = getIntent().getIntExtra("bindtype", 0);
		if(type == 0)
			initTitle(getString(R.string.bind_first));
		else
			initTitle(getString(R.string.bind_change));
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void initAction() {
		loadpaypass_btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				loadData();
			}
		});
	}

	private void find() {
		loadpaypass_btn_commit = (Button) findViewById(R.id.loadpaypass_btn_commit);
		input_phone = (EditText) findViewById(R.id.input_phone);
		voiceCode = (TextView) findViewById(R.id.voicecode);

		SpannableString spannableString = new SpannableString(
				getResources().getString(R.string.get_voice_code));

		// the text from index 9 on is colored and clickable
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				Color.parseColor("#0099EE"));
		// Styles and links everything from index 9 to the end, so a 15-character string gets
		// characters 9 to 14. A string shorter than 9 characters makes setSpan throw
		// IndexOutOfBoundsException.
		spannableString.setSpan(colorSpan, 9, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		MyClickableSpan clickableSpan = new MyClickableSpan(phone);
		spannableString.setSpan(clickableSpan, 9, spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
		// suppresses the press tint.
		voiceCode.setMovementMethod(LinkMovementMethod.getInstance());
		voiceCode.setHighlightColor(Color.TRANSPARENT);
		voiceCode.setText(spannableString);
		
	}


	private void loadData() {
		if("".equals(input_phone.getText().toString())){
			AppToast.toastShortMessage(mContext, getString(R.string.input_validate_code));
		}else if(!msg.equals(input_phone.getText().toString())){
			AppToast.toastShortMessage(mContext, getString(R.string.validate_code_wrong));
		}else{
			RequestParams params = new RequestParams();
			params.put("_Interface", "ydmd.USL.Interface.UserInfo");
			params.put("_Methed", "releationMess");
			// SerialNumber comes from BaseActivity, and afterCommit also stores the same value as
			// sp_device_id.
			params.put("deviceid", GSONUtils.toJson(SerialNumber));
			params.put("unionid", GSONUtils.toJson(unionid));
			params.put("phone", GSONUtils.toJson(phone));
			params.put("logintype", GSONUtils.toJson(logintype));
			// Unlike the other requests in these screens, this call uses GET.
			HttpUtil.get("http://api-one.example/", params,
					new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							LogUtil.e(TAG, "http://api-one.example/", throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String data) {
							LogUtil.i(TAG, data);
							TypeToken<Message<MsgUserInfo>> token = new TypeToken<Message<MsgUserInfo>>() {
							};
							// This local msg shadows the field of the same name inside the
							// handler.
							Message<MsgUserInfo> msg = GSONUtils.fromJson(data,
									token);
							// Only a success with a non-null Body moves on. Any other reply, and
							// any network failure, is logged with no message to the user.
							if (msg.State == 1 && msg.Body != null) {
								afterCommit(msg);
							}
						}

						@Override
						public void onStart() {
						}
					});
	
			}
	}

	/**
	 * An inner, non-static class so onClick can use the activity's mContext and TAG. The phone
	 * number is fixed when the span is built.
	 */
	public class MyClickableSpan extends ClickableSpan {

		private String num;

		public MyClickableSpan(String phonenum) {
			this.num = phonenum;
		}

		@Override
		public void onClick(View widget) {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.User_1");
			params.put("_Methed", "MBVerificationCode");
			params.put("ApiKey", GSONUtils.toJson("YOUR_API_KEY"));
			params.put("account", GSONUtils.toJson(num));
			params.put("bvoice", GSONUtils.toJson(true));
			HttpUtil.post("http://api-two.example/", params,
					new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							LogUtil.e(TAG, "http://api-two.example/", throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String data) {
							LogUtil.i(TAG, data);
							Result_Boolean dataPackage = GSONUtils.fromJson(
									data, Result_Boolean.class);
							// With State 1, a toast announces the coming call only when Body is
							// true. A false Body shows nothing.
							if (dataPackage.State == 1) {
								if (dataPackage.Body == true) {
									AppToast.toastShortMessage(mContext,"耐心等待，您将会接到电话");
								}
							} else {
								AppToast.toastShortMessage(mContext,dataPackage.CustomMessage);
							}
						}
						

						@Override
						public void onStart() {
						}

						@Override
						public void onFinish() {
						}
					});
		}
	}
	/**
	 * Saves the session and moves into the main tabs. user is the BaseActivity field, and its
	 * accountMobile is overwritten with the phone from this flow.
	 */
	private void afterCommit(Message<MsgUserInfo> dataPackage) {
		user = dataPackage.Body;
		user.accountMobile = phone;
		SharedPreferences share = getSharedPreferences("MTBS",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		MsgstoresInfo info = new MsgstoresInfo();
		info.setStoresId(user.storesId);
		info.setStoresName(user.storesName);
		editor.putString("shopInfo", GSONUtils.toJson(info));
		Log.e(TAG, GSONUtils.toJson(user));
		editor.putString("user", GSONUtils.toJson(user));
		editor.putBoolean("is_login", true);
		editor.putString("sp_device_id",SerialNumber);
		// commit writes synchronously, so TabActivity can already read "user" and "is_login" when
		// it starts.
		editor.commit();
		// The alias is the decimal text of userId, so 1024 becomes "1024". The outcome arrives
		// later in mTagsCallback.
		JPushInterface.setAlias(mContext, Integer.toString(user.userId),
				mTagsCallback);
		// 判断用户是否验证手机
		if (user.VefiryUsed != null && user.VefiryUsed == 0) {
			AppToast.toastShortMessage(mContext, user.addressInfo);
		}
		// The activity is not finished here, so it stays on the back stack under TabActivity.
		Intent intent = new Intent();
		intent.setClass(mContext, TabActivity.class);
		WxLoginNextActivity.this.startActivity(intent);
	}
	/**
	 * Turns the alias result into a log line: 0 for success, 6002 for a timeout, and anything else
	 * logged as an error with its code.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i(TAG, logs);
                break;
                
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(TAG, logs);
                if (Tool.isConnected(getApplicationContext())) {
                } else {
                    Log.i(TAG, "No network");
                }
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
                Log.e(TAG, logs);
            }

            // Every result, including success, also shows the same text as a toast.
            AppToast.toastShortMessage(mContext, logs);
        }
    };
}
