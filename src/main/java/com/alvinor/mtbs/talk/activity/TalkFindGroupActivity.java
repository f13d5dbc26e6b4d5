package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.talk.bean.ChatProcess;
import com.alvinor.mtbs.talk.bean.ChatProcessInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 找群: 按群号(群资料里显示的编号)查出群名和人数, 申请加入; 需要验证的群由群主审核后加入
 */
public class TalkFindGroupActivity extends TalkBaseActivity {

	private static final String TAG = "TalkFindGroupActivity";
	/** 会话类型: 群聊 */
	private static final int TYPE_GROUP = 1;

	private EditText findgroup_et_groupno;
	private LinearLayout findgroup_ll_result;
	private TextView findgroup_tv_name;
	private TextView findgroup_tv_count;
	private Button findgroup_btn_join;
	/** 查到的群 */
	private Long groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_findgroup);
		initTitle(getResources().getString(R.string.findgroup_title));
		initBack2();
		findgroup_et_groupno = (EditText) findViewById(R.id.findgroup_et_groupno);
		findgroup_ll_result = (LinearLayout) findViewById(R.id.findgroup_ll_result);
		findgroup_tv_name = (TextView) findViewById(R.id.findgroup_tv_name);
		findgroup_tv_count = (TextView) findViewById(R.id.findgroup_tv_count);
		findgroup_btn_join = (Button) findViewById(R.id.findgroup_btn_join);
		findViewById(R.id.findgroup_btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String no = findgroup_et_groupno.getText().toString().trim();
				if (!no.matches("\\d+")) {
					AppToast.toastShortMessage(mContext, "请输入群号");
				} else {
					search(Long.parseLong(no));
				}
			}
		});
		findgroup_btn_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (groupId != null) {
					join(groupId);
				}
			}
		});
	}

	private void search(long no) {
		findgroup_ll_result.setVisibility(View.GONE);
		groupId = null;
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室信息");
		params.put("ChatProcessId", GSONUtils.toJson(no));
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
				if (dataPackage.State == 1 && Integer.valueOf(TYPE_GROUP).equals(dataPackage.Body.getChatProcessType())) {
					groupId = dataPackage.Body.getId();
					findgroup_tv_name.setText(dataPackage.Body.getName());
					findgroup_tv_count.setText(dataPackage.Body.getUserNumber() + "人");
					findgroup_ll_result.setVisibility(View.VISIBLE);
				} else {
					AppToast.toastShortMessage(mContext, "群不存在");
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

	/** 加入聊天: 成功时进入群聊, 否则显示服务器的说明(如已提交申请) */
	private void join(final long chatProcessId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "加入聊天");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(chatProcessId));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<ChatProcess>> token = new TypeToken<Message<ChatProcess>>() {
				};
				Message<ChatProcess> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					Intent intent = new Intent(mContext, TalkContactMessageActivity.class);
					intent.putExtra("processId", String.valueOf(dataPackage.Body.getId()));
					startActivity(intent);
					finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}
}
