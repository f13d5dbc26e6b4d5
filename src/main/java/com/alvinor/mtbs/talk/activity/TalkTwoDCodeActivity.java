package com.alvinor.mtbs.talk.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.talk.bean.ChatProcessInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.ZxingUtils;

import org.apache.http.Header;

/**
 * 二维码名片: extra "processId" 为群的编号时是群二维码(扫描后加入该群), 没有时是我的二维码
 * (扫描后打开我的资料). 二维码内容是站内链接, 扫一扫识别后交给站内链接处理.
 */
public class TalkTwoDCodeActivity extends TalkBaseActivity {

	private static final String TAG = "TalkTwoDCodeActivity";

	private ImageView twodcode_iv_code;
	private TextView twodcode_tv_name;
	private TextView twodcode_tv_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_twodcode);
		initBack2();
		twodcode_iv_code = (ImageView) findViewById(R.id.twodcode_iv_code);
		twodcode_tv_name = (TextView) findViewById(R.id.twodcode_tv_name);
		twodcode_tv_hint = (TextView) findViewById(R.id.twodcode_tv_hint);
		long processId = getIntent().getLongExtra("processId", -1);
		if (processId != -1) {
			initTitle(getResources().getString(R.string.twodcode_title_group));
			twodcode_tv_hint.setText(R.string.twodcode_hint_group);
			twodcode_iv_code.setImageBitmap(ZxingUtils.generateQRCode(
					UrlConst.getUrl(SchemeUtil.CLASSIFY_CHAT, SchemeUtil.RULES_CHAT_JOINCHATPROCESS)
							+ "chatprocessid=" + processId));
			loadRoom(processId);
		} else {
			initTitle(getResources().getString(R.string.twodcode_title_mine));
			twodcode_tv_hint.setText(R.string.twodcode_hint_mine);
			twodcode_tv_name.setText(getUser_2().nickName);
			twodcode_iv_code.setImageBitmap(ZxingUtils.generateQRCode(
					UrlConst.getUrl(SchemeUtil.CLASSIFY_CHAT, SchemeUtil.RULES_CHAT_FRIENDINFO)
							+ "frienduserid=" + getUser_2().userId));
		}
	}

	/** 群名 */
	private void loadRoom(long processId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室信息");
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<ChatProcessInfo>> token = new TypeToken<Message<ChatProcessInfo>>() {
				};
				Message<ChatProcessInfo> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					twodcode_tv_name.setText(dataPackage.Body.getName());
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}
}
