/*
 * Lets the user pick a chat room from the locally stored talk list and send something into it:
 * either a portal message pointing at the current room, or a forwarded voice clip. onCreate reads
 * the intent extras first (find), builds the list and adapter, and then fills both the adapter and
 * the localListItem snapshot from SQLite (load). Typing in the search box filters the adapter
 * against that snapshot. Tapping a row posts to the chat server according to type, and a
 * successful reply closes the screen.
 */
package com.alvinor.mtbs.talk.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.adapter.ChatProcessAdapter;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择聊天室进行分享（传送门 / 语音转发）
 * 
 */
public class TalkGroupShareActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private final static String TAG = "BossShopChooseActivity";

	/**
	 * Read from the intent and compared against CharConst.TALK_LIST_TO_CHUANSONGMEN and
	 * TALK_LIST_TO_YUYINZHUANFA on each tap; when the extra is absent it is -1, and a value
	 * matching neither constant makes taps do nothing.
	 */
	private int type;
	/**
	 * The current room, sent as ChatProcessId only by openDoor; sendVoice uses the tapped room's
	 * id through a parameter of the same name that shadows this field.
	 */
	private long processId;
	private int siliao;
	/**
	 * length and urlStr describe the voice clip and are used only by sendVoice.
	 */
	private int length;
	private String urlStr;
	private EditText search;
	/**
	 * Unfiltered copy of the rooms loaded from SQLite; every search pass starts again from this
	 * list, so it must stay complete while the adapter's list shrinks.
	 */
	private List<TalkListItem> localListItem = new ArrayList<TalkListItem>();



	private ChatProcessAdapter adapter;
	private List<TalkListItem> list;
	private XListView listView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.talk_group_share);
		initTitle(getResources().getString(R.string.talk_group_share_title));
		initBack();
		find();
		initListView();
		// load must come after initListView, so that the adapter exists, and after find, so that
		// siliao has been read.
		load();
	}

	@Override
	protected void refeshData() throws Exception {

	}
	
	/**
	 * 加载本地数据
	 */
	private void load() {
		
		// siliao comes from the intent, defaults to -2 when missing, and is passed to the query
		// unchanged.
		List<TalkListItem> tempItems = SQLiteDataController.queryTalkListDataByUserId(mContext, getUser_2().userId, siliao);
		// The same items go into the adapter for display and into localListItem as the source for
		// filtering.
		adapter.addAll(tempItems);
		localListItem.addAll(tempItems);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.shoplistview);
		list = new ArrayList<TalkListItem>();
		adapter = new ChatProcessAdapter(this,list);

		// Both pull gestures are off because the whole list comes from a single local query.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		// Image loading pauses during flings but keeps running during slow scrolls.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));

		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * 初始化view
	 */
	private void find() {
		type = getIntent().getIntExtra("type", -1);
		processId = getIntent().getLongExtra("processId", 0);
		siliao = getIntent().getIntExtra("siliao", -2);
		length = getIntent().getIntExtra("length", 0);
		urlStr = getIntent().getStringExtra("urlStr");
		
		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new EditChangedListener());//附加事件
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {


			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 点击搜索键时收起软键盘
				boolean handled = false;   
				if (actionId == EditorInfo.IME_ACTION_SEARCH)  
				{    
					// Only the IME search action is handled; returning true consumes it, and other
					// actions fall through to the default handling.
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if( imm.isActive() ) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);                        
					}
					handled = true;    
				} 
				return handled;
			}
		});
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(type == CharConst.TALK_LIST_TO_CHUANSONGMEN){
			// position is reduced by one before indexing adapter.list, so a tap at position 1
			// selects the first room.
			openDoor(adapter.list.get(position - 1));
		}else if(type == CharConst.TALK_LIST_TO_YUYINZHUANFA){
			sendVoice(adapter.list.get(position - 1).getProcessId());
		}

	}
	
	/***
	 * 发传送门
	 * 
	 * @param item
	 */
	private void openDoor(TalkListItem item) {
		// Both requests go to one endpoint, where _Interface and _Methed select the operation, and
		// each value is JSON-encoded through GSONUtils.
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "发传送门");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("TargetChatProcessId", GSONUtils.toJson(item.getProcessId()));
		params.put("Memo", GSONUtils.toJson("传送门 : 欢迎前往【" + item.getRoomName() + "】聊天室"));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils
						.fromJson(data, Result_Boolean.class);
				// State 1 means success and closes the picker; any other state shows the server's
				// CustomMessage and leaves the list open for another choice. Network failures are
				// only logged.
				if (dataPackage.State == 1) {
					finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}

			}
		});

	}
	
	/***
	 * 转发语音
	 * 
	 * @param processId
	 */
	private void sendVoice(long processId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "转发语音");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		// The clip is identified only by the url and length extras taken from the intent.
		params.put("url", GSONUtils.toJson(urlStr));
		params.put("length", GSONUtils.toJson(length));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils
						.fromJson(data, Result_Boolean.class);
				if (dataPackage.State == 1) {
					finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}

			}
		});

	}

	/***
	 * 搜索监听事件
	 */
	class EditChangedListener implements TextWatcher {


		public EditChangedListener(){

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The list is rebuilt from the full snapshot on every keystroke, and rooms whose
			// lowercased name lacks the lowercased query are then dropped; for example, the query
			// "Caf" keeps "cafe corner". An empty query matches every name, so clearing the box
			// restores the whole list.
			adapter.changeList(localListItem,0);

			for(int i = 0;i < localListItem.size();i++){
				String searchStr = search.getText().toString().toLowerCase();
				if(!localListItem.get(i).getRoomName().toLowerCase().contains(searchStr)) {
					adapter.remove(localListItem.get(i));
				}
			}
			// The adapter is notified once, after all removals are done.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}


}
