/*
 * Shows one service account's detail screen, whose only control is a checkbox bound to the
 * account's subscription state. onCreate reads the serviceId extra and calls getDetail. getDetail
 * posts the 服务号详情 request and, when State is 1, sets the checkbox from Body.isSubscribed() before
 * attaching a listener. Later toggles post through dingyue (checked) or quxiao (unchecked) with
 * the same serviceId and the logged-in user.userId. All three requests share the inherited dialog,
 * which is shown in onStart and dismissed in onFinish.
 */
package com.alvinor.mtbs.talk.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgOfficialUser;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class TalkServiceDetailActivity extends BaseActivity
{

	/**
	 * Mirrors the server's subscription flag. Its listener is attached only after the first
	 * successful detail load, so taps before that send no request.
	 */
	private CheckBox chatroomdetail_cb_nomessage;
	/**
	 * Read once from the launching intent. It is -1 when the extra is absent, and that -1 is then
	 * sent as the account id.
	 */
	private int serviceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_service_detail);
		serviceId = getIntent().getIntExtra("serviceId", -1);
		chatroomdetail_cb_nomessage = (CheckBox) findViewById(R.id.chatroomdetail_cb_nomessage);
		// Called after the checkbox lookup because the success callback writes into
		// chatroomdetail_cb_nomessage.
		getDetail(serviceId);
	}
	
	@Override
	protected void refeshData() throws Exception {
	}
	
	/**
	 * Requests the detail of OfficialUserId for user.userId, which comes from BaseActivity. The
	 * reply arrives asynchronously on the handler callbacks below.
	 */
	private void getDetail(int OfficialUserId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IOfficialUserServer");
		params.put("_Methed", "服务号详情");// 服务号详情
		params.put("OfficialUserId", GSONUtils.toJson(OfficialUserId));
		params.put("userid", GSONUtils.toJson(user.userId));
		HttpUtil.post("http://chat.service.example/", params, new
				TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String
					responseString, Throwable throwable) {
				// A transport failure is only logged, so the checkbox keeps its layout default and
				// never gets a listener.
				LogUtil.e(TAG, "http://chat.service.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String
					data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgOfficialUser>> token = new TypeToken<Message
						<MsgOfficialUser>>() {
				};
				// The anonymous TypeToken subclass carries the full generic type
				// Message<MsgOfficialUser> to GSONUtils.fromJson, so Body is typed as
				// MsgOfficialUser.
				Message<MsgOfficialUser> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// setChecked runs before the listener exists, so loading the current state
					// does not itself fire a dingyue or quxiao request.
					chatroomdetail_cb_nomessage.setChecked(dataPackage.Body.isSubscribed());
					chatroomdetail_cb_nomessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean isChecked) {
							// Each toggle sends exactly one request, and no response changes the
							// checkbox state afterwards.
							if (isChecked) {
								dingyue(serviceId);
							} else {
								quxiao(serviceId);
							}
						}
					});
					
				} else {
					// Any State other than 1 shows the server's CustomMessage and leaves the
					// checkbox inert.
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
			@Override
			public void onStart() {
				// dialog is inherited and may be null, so the progress display is optional.
				// onFinish dismisses it after either success or failure.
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
	 * Posts the 订阅 method for OfficialUserId and user.userId. The reply is read as Result_Boolean
	 * and only its State is checked: State 1 gives a fixed success toast, and anything else shows
	 * the server's CustomMessage.
	 */
	private void dingyue(int OfficialUserId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IOfficialUserServer");
		params.put("_Methed", "订阅");// 订阅
		params.put("OfficialUserId", GSONUtils.toJson(OfficialUserId));
		params.put("userid", GSONUtils.toJson(user.userId));
		HttpUtil.post("http://chat.service.example/", params, new
				TextHttpResponseHandler() {
					
					@Override
					public void onFailure(int statusCode, Header[] headers, String
							responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.service.example/", throwable);
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String
							data) {
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(getApplicationContext(),
									"操作成功");
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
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
	/**
	 * Same request shape and reply handling as dingyue, with _Methed set to 取消订阅.
	 */
	private void quxiao(int OfficialUserId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IOfficialUserServer");
		params.put("_Methed", "取消订阅");// 取消订阅
		params.put("OfficialUserId", GSONUtils.toJson(OfficialUserId));
		params.put("userid", GSONUtils.toJson(user.userId));
		HttpUtil.post("http://chat.service.example/", params, new
				TextHttpResponseHandler() {
					
					@Override
					public void onFailure(int statusCode, Header[] headers, String
							responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.service.example/", throwable);
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String
							data) {
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(getApplicationContext(),
									"操作成功");
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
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
