package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 聊天--我--个人信息: 头像、昵称、手机号、所在城市, 以及进入我的二维码
 */
public class TalkPersonInfoActivity extends TalkBaseActivity {

	private static final String TAG = "TalkPersonInfoActivity";

	private ImageView personinfo_iv_head;
	private TextView personinfo_tv_name;
	private TextView personinfo_tv_phone;
	private TextView personinfo_tv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_personinfo);
		initTitle(getResources().getString(R.string.talk_person_info));
		initBack2();
		personinfo_iv_head = (ImageView) findViewById(R.id.personinfo_iv_head);
		personinfo_tv_name = (TextView) findViewById(R.id.personinfo_tv_name);
		personinfo_tv_phone = (TextView) findViewById(R.id.personinfo_tv_phone);
		personinfo_tv_city = (TextView) findViewById(R.id.personinfo_tv_city);
		personinfo_tv_name.setText(getUser_2().nickName);
		personinfo_tv_phone.setText(getUser_2().accountMobile);
		findViewById(R.id.personinfo_rl_twodcode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, TalkTwoDCodeActivity.class));
			}
		});
		load();
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IUserServer");
		params.put("_Methed", "获取用户信息");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<User>> token = new TypeToken<Message<User>>() {
				};
				Message<User> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					personinfo_tv_name.setText(dataPackage.Body.getNickName());
					personinfo_tv_city.setText(dataPackage.Body.getCityName());
					ImageLoader.getInstance().displayImage(dataPackage.Body.getHeadImg(), personinfo_iv_head,
							ImageLoadOptions.getPhotoOptions());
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
}
