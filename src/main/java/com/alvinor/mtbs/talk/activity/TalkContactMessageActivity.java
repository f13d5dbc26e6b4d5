package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.adapter.ContactMessageAdapter;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.talk.bean.ChatProcessInfo;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 会话页面(私聊、群聊、服务号): extra "processId" 为会话编号(文字; 会话列表的条目点击传来的是
 * TalkListItem), "typeInt" 为会话列表当时的分类. 发言由聊天服务器转给会话中的每个人, 轮询
 * (ChatTimerThread, 由本页的基类启动)把它们存入本地会话表, 本页每300毫秒从本地表读出新的发言显示.
 * 标题栏右侧进入对方资料(私聊)、服务号详情(服务号)或群资料(群聊); 下方可发红包和传送门.
 */
public class TalkContactMessageActivity extends TalkBaseActivity implements XListView.IXListViewListener {

	private static final String TAG = "TalkContactMessageActivity";
	/** 会话类型: 私聊 */
	private static final int TYPE_PRIVATE = 3;
	/** 会话类型: 服务号 */
	private static final int TYPE_SERVICE = 5;

	private List<Fayan> list;
	private ContactMessageAdapter adapter;
	private EditText et_sendmessage;
	private Button btnSend;
	private TextView btnRedPaper;
	private TextView btnDoor;
	private ImageView action;
	public XListView listview;
	private long processId;
	private int typeInt;
	private long fayanIndex = 0;
	private int oldpage;
	/** 会话类型, 会话信息取回之前为空 */
	private Integer chatProcessType;
	/** 私聊或服务号会话中的对方 */
	private User other;
	private Timer timer = new Timer();

	/**
	 * 定时从本地会话表读新发言
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						LogUtil.e(TAG, "loadData", e);
					}
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_contactmessage);
		hideSoftInputView();
		processId = readProcessId();
		typeInt = getIntent().getIntExtra("typeInt", 0);
		initTitle(getResources().getString(R.string.tabhost_chat));
		find();
		initAction();
		initListView();
		initData();
		loadRoomInfo();
		timer.schedule(task, 0, 300);
	}

	/** 会话编号: 文字, 或会话列表的条目 */
	private long readProcessId() {
		Serializable extra = getIntent().getSerializableExtra("processId");
		if (extra instanceof TalkListItem) {
			return ((TalkListItem) extra).getProcessId();
		}
		return Long.parseLong(String.valueOf(extra).trim());
	}

	private void find() {
		oldpage = 0;
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnRedPaper = (TextView) findViewById(R.id.talk_btn_redpaper);
		btnDoor = (TextView) findViewById(R.id.talk_btn_door);
		action = (ImageView) findViewById(R.id.action);
		action.setVisibility(View.GONE);
	}

	private void initAction() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leave();
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(et_sendmessage.getText().toString())) {
					sendMessage();
				} else {
					AppToast.toastShortMessage(mContext, "输入信息不能为空。");
				}
			}
		});
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (Integer.valueOf(TYPE_PRIVATE).equals(chatProcessType) && other != null) {
					intent = new Intent(mContext, TalkStartTalkingActivity.class);
					intent.putExtra("userid", other.getUserId());
					intent.putExtra("ChatProcessId", processId);
				} else if (Integer.valueOf(TYPE_SERVICE).equals(chatProcessType) && other != null) {
					intent = new Intent(mContext, TalkServiceDetailActivity.class);
					intent.putExtra("serviceId", other.getUserId());
				} else {
					intent = new Intent(mContext, TalkChatRoomDetailActivity.class);
					intent.putExtra("processId", processId);
				}
				startActivity(intent);
			}
		});
		btnRedPaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				if (Integer.valueOf(TYPE_PRIVATE).equals(chatProcessType)) {
					intent = new Intent(mContext, TalkSendRedPaperActivity.class);
				} else {
					intent = new Intent(mContext, TalkSendRedPaperForGroupActivity.class);
				}
				intent.putExtra("processId", processId);
				startActivity(intent);
			}
		});
		btnDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选一个群, 在本会话里发去那个群的传送门
				Intent intent = new Intent(mContext, TalkGroupShareActivity.class);
				intent.putExtra("type", CharConst.TALK_LIST_TO_CHUANSONGMEN);
				intent.putExtra("processId", processId);
				intent.putExtra("siliao", 1);
				startActivity(intent);
			}
		});
	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.talk_contactmessage_listview);
		list = new ArrayList<Fayan>();
		adapter = new ContactMessageAdapter(this, list, getUser_2(), processId);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
	}

	/** 本地已有的发言: 最近一页已读的加上全部未读的 */
	private void initData() {
		list = SQLiteDataController.queryInitTalkMessageData(mContext, processId, fayanIndex, oldpage, 30);
		if (list.size() != 0) {
			adapter.addAll(list);
			fayanIndex = list.get(list.size() - 1).getFayanIndex();
			listview.setSelection(listview.getCount() - 1);
			oldpage += 1;
		}
	}

	/** 本地会话表里新到的发言 */
	private void loadData() {
		list = SQLiteDataController.queryPartTalkMessageData(mContext, processId, fayanIndex);
		if (list.size() != 0) {
			adapter.addAll(list);
			fayanIndex = list.get(list.size() - 1).getFayanIndex();
			listview.setSelection(listview.getCount() - 1);
		}
	}

	/**
	 * 会话信息: 标题(群名或对方昵称)、类型和对方, 并把它们记到本地会话列表
	 */
	private void loadRoomInfo() {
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
					showRoom(dataPackage.Body);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void showRoom(ChatProcessInfo info) {
		chatProcessType = info.getChatProcessType();
		String title = info.getName();
		String head = "";
		boolean single = Integer.valueOf(TYPE_PRIVATE).equals(chatProcessType)
				|| Integer.valueOf(TYPE_SERVICE).equals(chatProcessType);
		if (single && info.getUsers() != null) {
			for (User u : info.getUsers()) {
				if (!u.getUserId().equals(getUser_2().userId)) {
					other = u;
				}
			}
			if (other != null) {
				title = other.getNickName();
				head = other.getHeadImg();
			}
		}
		if (title != null) {
			initTitle(title);
		}
		if (processId != 0) {
			action.setVisibility(View.VISIBLE);
			SQLiteDataController.updateTalkData(mContext, title, head, processId, chatProcessType);
		}
		if (!Integer.valueOf(TYPE_SERVICE).equals(chatProcessType)) {
			btnRedPaper.setVisibility(View.VISIBLE);
			btnDoor.setVisibility(View.VISIBLE);
		}
	}

	// 发言
	private void sendMessage() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "发言");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("Content", GSONUtils.toJson(et_sendmessage.getText().toString()));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
				if (dataPackage.State == 1) {
					et_sendmessage.setText("");
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// 下拉: 更早的一页
		list = SQLiteDataController.queryOldTalkMessageData(mContext, processId, oldpage, 30);
		if (list.size() != 0) {
			adapter.addAll(list, 0);
			listview.smoothScrollToPosition(1);
			oldpage += 1;
		} else {
			AppToast.toastShortMessage(mContext, "没有更多记录了。");
		}
	}

	@Override
	public void onLoadMore(int id) {
	}

	/** 离开时本会话的发言都记为已读 */
	private void leave() {
		SQLiteDataController.updateCountZero(mContext, processId);
		finish();
	}

	@Override
	public void onBackPressed() {
		leave();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
