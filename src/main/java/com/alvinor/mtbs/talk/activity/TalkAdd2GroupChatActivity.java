/*
 * Lists the users the current user follows, lets some be ticked and adds the ticked ones to an
 * existing chat process. onCreate wires the views in order: find reads processId and sets up
 * search, initAction installs the confirm button and the letter side bar, initListView binds an
 * empty list to the adapter, and loadTemp fetches the follow list. The fetched users are sorted by
 * first letter and kept in localListItem as the full source that each search filters from. Confirm
 * then posts the selected ids through addPrivateChat.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.adapter.TalkAdd2GroupChatAdapter;
import com.alvinor.mtbs.talk.bean.ChatProcess;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.TalkUserComparator;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class TalkAdd2GroupChatActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView action;
	private SideBar sideBar;
	private TextView tv_dialog;
	private EditText search;
	private XListView listView;
	private TalkAdd2GroupChatAdapter adapter;
	private CharacterParser characterParser;
	private TalkUserComparator pinyinComparator;
	// Full, sorted follow list kept apart from the adapter's contents, so each search can restart
	// from every user.
	private List<User> localListItem = new ArrayList<>();
	
	// Backing list handed to the adapter; confirm reads user ids from it using the adapter's
	// positions.
	private List<User> list;
	
	// Chat process the selected users join; -1 when the intent carried no processId.
	private Long processId;
	
	private static final String TAG = "TalkAdd2GroupChatActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_add2groupchat);
		initTitle(getResources().getString(R.string.talk_add2groupchat));
		find();
		initBack2();
		initAction();
		initListView();
		loadTemp();
	}

	@Override
	protected void refeshData() throws Exception {}
	
	private void find(){
		processId = getIntent().getLongExtra("processId", -1l);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new TalkUserComparator();
		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new EditChangedListener());
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			  
            @Override  
            public boolean onEditorAction(TextView v, int actionId,  
                    KeyEvent event) {  
                boolean handled = false;  
                // Only the search key is consumed, and all it does is hide the keyboard, since
                // filtering already happens as the text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                  //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(  
                    Context.INPUT_METHOD_SERVICE);  
                if (imm.isActive()) {  
                    imm.hideSoftInputFromWindow(  
                          v.getApplicationWindowToken(), 0);   
                }
                    handled = true;  
                }  
                return handled;  
            }  
        });  
	}
	
	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText(getString(R.string.common_confirm));
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Integer> idArray = new ArrayList<>();
				String names = "";
				// adapter.getList() and list are indexed together here, so both must hold the same
				// users in the same order; a null checked flag counts as unchecked.
				for (int i = 0; i < adapter.getList().size(); i++) {
					if(adapter.getList().get(i).getIsChecked() != null && adapter.getList().get(i).getIsChecked()){
						idArray.add(list.get(i).getUserId());
						names += "、" + list.get(i).getNickName();
					}
				}
				
				// An empty selection sends no request and shows a prompt instead.
				if(idArray.size() != 0){
					names.substring(1);
					addPrivateChat(processId, idArray);
				}else{
					AppToast.toastShortMessage(mContext, "请先选择已关注的人。");
				}
			}
		});
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no user falls under the touched letter, and the list keeps its
				// position.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});
	}
	
	private void addPrivateChat(long processId, List<Integer> idArray){
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "批量加入聊天");
		// Ids go as a JSON array, e.g. users 12 and 34 become [12,34]; the process id is
		// JSON-encoded the same way.
		params.put("userids", GSONUtils.toJson(idArray));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		
		HttpUtil.post("http://chat.api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failed request is only logged; the user sees no message.
				LogUtil.e(TAG, "http://chat.api.mall.example/", throwable);
			}
			@Override
			public void onFinish() {}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<ChatProcess>> token = new TypeToken<Message<ChatProcess>>() {};
				Message<ChatProcess> dataPackage = GSONUtils.fromJson(data, token);
				// State 1 means the users were added; any other state shows the server's
				// CustomMessage.
				if(dataPackage.State == 1){
					AppToast.toastShortMessage(mContext, "添加成功");
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}
	
	private void initListView() {
		listView = (XListView) findViewById(R.id.smser_listview);
		list = new ArrayList<>();
		adapter = new TalkAdd2GroupChatAdapter(TalkAdd2GroupChatActivity.this, list);
		// Paging and pull-to-refresh are off; the follow list arrives in one request, and
		// onRefresh and onLoadMore do nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Image loading keeps running while scrolling and pauses only during flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}
	
	private void loadTemp() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "我的关注");
		// The current user's id, from BaseActivity's getUser_2, is sent JSON-encoded.
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		
		HttpUtil.post("http://chat.api.mall.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.mall.example/", throwable);
			}
			@Override
			public void onFinish() {}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {};
				Message<List<User>> dataPackage = GSONUtils.fromJson(data, token);
				if(dataPackage.State == 1){
					List<User> array = dataPackage.Body;
					// 根据a-z进行排序源数据
					for (int i = 0; i < array.size(); i++) {
						// Each user gets a sort letter: the upper-cased first character of the
						// nickname's spelling when it is A to Z, otherwise "#". A spelling
						// starting with "w" gives "W", one starting with a digit gives "#", and a
						// null or empty nickname gives "#" directly.
						if (array.get(i).getNickName() != null && !"".equals(array.get(i).getNickName())) {
							String pinyin = characterParser.getSelling(array.get(i).getNickName());
							String sortString = pinyin.substring(0, 1).toUpperCase();

							if (sortString.matches("[A-Z]")) {
								array.get(i).setSortLetters(sortString);
							} else {
								array.get(i).setSortLetters("#");
							}
						} else {
							array.get(i).setSortLetters("#");
						}
					}
					// Sorting happens before the copy, so localListItem and the adapter share the
					// letter order that the side bar relies on.
					Collections.sort(array, pinyinComparator);
					// loadTemp runs once per onCreate, so localListItem holds each followed user
					// once.
					localListItem.addAll(array);
					adapter.changeList(array, 0);
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onRefresh(int id) {	}

	@Override
	public void onLoadMore(int id) {}
	
	
	/**
	 * 搜索
	 */
	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Every keystroke restarts from the full list and then removes users who do not match,
			// so deleting characters brings users back; adapter.remove must leave localListItem
			// itself untouched.
			adapter.changeList(localListItem, 0);
			for (int i = 0; i < localListItem.size(); i++) {
				// a user without nickname is matched as an empty name
				String nickName = localListItem.get(i).getNickName() != null ? localListItem.get(i).getNickName() : "";
				// A user stays if the nickname, as typed or lower-cased, contains the lower-cased
				// query. For query "Li", nickname "Lily" fails as typed, but "lily" contains "li",
				// so it stays; an empty query matches everyone.
				if (!nickName.contains(search.getText().toString().toLowerCase())
						&& !nickName.toLowerCase().contains(search.getText().toString().toLowerCase())) {
					adapter.remove(localListItem.get(i));
				}
			}
			adapter.notifyDataSetChanged();

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}
}
