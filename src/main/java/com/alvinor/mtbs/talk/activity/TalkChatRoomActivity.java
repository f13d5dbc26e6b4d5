/*
 * Shows one chat's messages read from local SQLite storage and posts new messages to the chat
 * server. onCreate loads the newest page of 30 through initData, then starts a Timer that every
 * 300 ms moves to the UI thread and appends any stored messages newer than fayanIndex.
 * Pull-to-refresh prepends older pages, with oldpage counting the pages already shown. Sending
 * only posts the text and clears the input; the list grows only from database queries. Leaving
 * through the back button or the back key resets the chat's count for processId and opens
 * TalkTabActivity.
 */
package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.adapter.TalkChatRoomAdapter;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class TalkChatRoomActivity extends BaseActivity implements XListView.IXListViewListener
{
	private static final String TAG = "TalkContactMessageActivity";
	private List<Fayan> list;
	private TalkChatRoomAdapter adapter;
	private EditText et_sendmessage;
	private Button btnSend;
	/**
	 * Chat id used by every database query, by the send request and by the count reset; find sets
	 * it.
	 */
	private long processId;
	private ImageView action;
	public XListView listview;
	public LinearLayout empty_layout;// 空视图
	/**
	 * FayanIndex of the newest message shown; loadData asks only for messages after it.
	 */
	private long fayanIndex = 0;
	/**
	 * Number of 30-message pages already shown; initData and addOldMessage both advance it.
	 */
	private int oldpage;
	private Timer timer = new Timer();
	private ImageView btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_contactmessage);
		hideSoftInputView();
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		// 标题栏
		initTitle(getResources().getString(R.string.tabhost_chat));
		// 查看控件
		find();
		// Any exception during setup is swallowed, and if it happens before the schedule call the
		// polling timer never starts.
		try
		{
			// 标题栏事件
			initAction();
			// 列表
			initListView();
			// 初始化数据
			initData();
			// The first run is immediate, then every 300 ms; scheduling after initData means
			// fayanIndex already points past the first page.
			timer.schedule(task, 0, 300);// 启动定时器
		} catch (Exception e)
		{
		}
	}

	/**
	 * 定时任务
	 */
	TimerTask task = new TimerTask()
	{
		@Override
		public void run()
		{
			// Timer runs this task on its own thread, and loadData touches the adapter and list
			// view, so the work is moved onto the UI thread.
			runOnUiThread(new Runnable()// 在UI线程中运行
			{
				@Override
				public void run()
				{
					// 刷新UI
					try
					{
						loadData();
					} catch (Exception e)
					{
					}
				}
			});
		}
	};

	@Override
	protected void refeshData() throws Exception
	{

	}

	private void find()
	{
		processId = 0;
		oldpage = 0;
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		action = (ImageView) findViewById(R.id.action);
		action.setVisibility(View.GONE);
		action.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, TalkChatRoomDetailActivity.class);
				startActivity(intent);
			}
		});
		btnSend = (Button) findViewById(R.id.btn_send);
		btnBack = (ImageView) findViewById(R.id.iv_back);

	}

	private void initAction() throws Exception
	{
		// This replaces the listener set in find, so taps on action do nothing.
		action.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only an exactly empty string is rejected; text made only of spaces is still
				// sent.
				if (!"".equals(et_sendmessage.getText().toString()))
				{
					try
					{
						sendMessage();
					} catch (Exception e)
					{
					}
				} else
				{
					AppToast.toastShortMessage(mContext, "输入信息不能为空。");
				}
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SQLiteDataController.updateCountZero(mContext, processId);
				Intent intent = new Intent(mContext, TalkTabActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	// 发言
	private void sendMessage() throws Exception
	{
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "发言");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("Content", GSONUtils.toJson(et_sendmessage.getText().toString()));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);
				Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
				if (dataPackage.State == 1)
				{
					// On success only the input is cleared; the message is not added to the list
					// here.
					et_sendmessage.setText("");
				} else
				{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFinish()
			{
			}
		});
	}

	// 初始化列表与适配器
	private void initListView() throws Exception
	{
		listview = (XListView) findViewById(R.id.talk_contactmessage_listview);
		list = new ArrayList<Fayan>();
		adapter = new TalkChatRoomAdapter(this, list, getUser_2());
		listview.setPullLoadEnable(false);
		// Only pull-down is enabled, and onRefresh uses it to load older history.
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);

	}

	private void initData() throws Exception
	{
		list = SQLiteDataController.queryInitTalkMessageData(mContext, processId, fayanIndex, oldpage, 30);
		if (list.size() != 0)
		{
			adapter.addAll(list);
			// The last row is taken as the newest, so results must come in ascending FayanIndex
			// order; rows 11 to 40 leave fayanIndex at 40.
			fayanIndex = list.get(list.size() - 1).getFayanIndex();
			listview.setSelection(listview.getCount() - 1);
			// After the first page oldpage is 1, so the first pull-down asks for page 1, the next
			// older block.
			oldpage += 1;
		}
	}

	private void loadData() throws Exception
	{
		list = SQLiteDataController.queryPartTalkMessageData(mContext, processId, fayanIndex);
		if (list.size() != 0)
		{
			adapter.addAll(list);
			fayanIndex = list.get(list.size() - 1).getFayanIndex();
			listview.setSelection(listview.getCount() - 1);
		}
	}

	@Override
	public void onRefresh(int id)
	{
		try
		{
			addOldMessage();
		} catch (Exception e)
		{
		}
	}

	@Override
	public void onLoadMore(int id)
	{

	}

	private void addOldMessage() throws Exception
	{
		// An empty page means there is no older history, and oldpage stays the same so later pulls
		// ask for the same page again.
		list = SQLiteDataController.queryOldTalkMessageData(mContext, processId, oldpage, 30);
		if (list.size() != 0)
		{
			// Position 0 puts the older messages above the ones already shown.
			adapter.addAll(list, 0);
			listview.smoothScrollToPosition(1);
			oldpage += 1;
		} else
		{
			AppToast.toastShortMessage(mContext, "没有更多记录了。");
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops the task from calling loadData on a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// This does the same as the back button in initAction: the count for processId is reset
		// before going to the tab screen.
		SQLiteDataController.updateCountZero(mContext, processId);
		Intent intent = new Intent(mContext, TalkTabActivity.class);
		startActivity(intent);
		finish();
	}
}
