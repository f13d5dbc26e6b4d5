/*
 * Shows the people near the signed-in user in a checkable list and lets them follow several at
 * once. onCreate wires the views and listeners, then loadTemp fetches the list. Its success
 * handler both feeds the adapter and keeps every loaded user in localListItem. The search box's
 * text watcher refilters the adapter from localListItem on each text change. The select-all button
 * and the follow action both work on the adapter's current list, so after a search they only touch
 * the rows still shown. The follow action sends the ids of the checked rows in a single request.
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
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.controller.PopButtonEx;
import com.alvinor.mtbs.talk.adapter.TalkNearByAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkNearListActivity extends BaseActivity implements XListView.IXListViewListener{ 
	
	private static final String TAG = "SmserListActivity";
	
	private String phone_content = "";
	private EditText search;
	private TextView action;
	
	private XListView listView;
	private List<User> list;
	private TalkNearByAdapter adapter;
	
	// True means the next tap on btn_allchoice checks every row; each tap that finds rows flips it
	// along with the button's drawable.
	private boolean allChoice = true;
	private PopButtonEx btn_allchoice;
	
	/**
	 * 加载到的全部附近的人，搜索过滤时以此为源
	 */
	private List<User> localListItem=new ArrayList<User>();
	
	// find must run before initAction, because initAction registers a listener on btn_allchoice.
	// initListView must run before loadTemp, because the response handler writes into the adapter.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_nearlist);
		initTitle(getResources().getString(R.string.nearlist_tv_title));
		find();
		initBack2();
		initAction();
		initListView();
		loadTemp();
	}
	
	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		phone_content = getIntent().getStringExtra("phone_content");
		btn_allchoice = (PopButtonEx) findViewById(R.id.btn_allchoice);
		btn_allchoice.setBackgroundResource(R.drawable.checked);
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText("批量关注");
	}
	
	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		action.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<User> temp = adapter.list;
				List<Integer> result = new ArrayList<Integer>();
				for (int i = 0; i < temp.size(); i++) {
					// A row whose checked flag is null counts as unchecked.
					if (temp.get(i).getIsChecked() != null && temp.get(i).getIsChecked()) {
						result.add(temp.get(i).getUserId());
					}
				}
				// The request is sent even when nothing is checked, with an empty id list.
				batch(result);
			}
		});
		btn_allchoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag and drawable are updated inside the loops, so with an empty adapter
				// list a tap changes neither. Only the row flags change, and notifyDataSetChanged
				// redraws them.
				if (allChoice) {
					for (User item : adapter.list) {
						item.setIsChecked(true);
						allChoice = false;
						btn_allchoice.setBackgroundResource(R.drawable.unchecked);
					}
				} else {
					for (User item : adapter.list) {
						item.setIsChecked(false);
						allChoice = true;
						btn_allchoice.setBackgroundResource(R.drawable.checked);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		// 搜索过滤
		search = (EditText) findViewById(R.id.search);
		// Filtering runs on every text change, not only when the search key is pressed.
		search.addTextChangedListener(new EditChangedListener());
		// 绑定enter事件
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean flag = false;
				// The search key only hides the soft keyboard and returns true to consume the
				// action, since the watcher has already filtered the list. Other actions return
				// false so their default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// 隐藏软键盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					flag = true;
				}
				return flag;
			}
		});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.smser_listview);
		list = new ArrayList<User>();
		adapter = new TalkNearByAdapter(this, list, phone_content);
		// Pull-to-refresh and pull-to-load are both off, and onRefresh and onLoadMore are empty,
		// so the list shows only what loadTemp delivers.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Image loading continues during ordinary scrolling and pauses only while flinging
		// (pauseOnScroll false, pauseOnFling true).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}
	
	private void loadTemp(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "附近的人");
		// Without a signed-in user no userid parameter is sent.
		if (this.getUser_2() != null){
			params.put("userid", GSONUtils.toJson(this.getUser_2().userId));
		}
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {
				};
				Message<List<User>> dataPackage = GSONUtils.fromJson(data,
						token);
				// State 1 marks success; any other state shows the server's CustomMessage as a
				// toast.
				if (dataPackage.State == 1) {
					List<User> array = dataPackage.Body;
					// localListItem holds every loaded user so the search filter can bring back
					// rows it removed earlier.
					localListItem.addAll(array);
					adapter.changeList(array, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// The shared progress dialog, when it exists, stays up from request start to
				// finish.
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
	
	// Posts the current user's id and the JSON-encoded list of selected ids to the batch-follow
	// method. Success only shows a confirmation toast and leaves the checked flags as they are.
	private void batch(List<Integer> array) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "批量添加关注");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendsUserid", GSONUtils.toJson(array));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext, "关注成功");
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


	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	
	// Only onTextChanged does work; the other two callbacks are empty.
	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// 先恢复全部条目再过滤
			adapter.changeList(localListItem, 0);
			for(int i=0;i<localListItem.size();i++){
				// Matching is a substring test: the lowercased query must occur in the nickname as
				// written or in its lowercased form. Typing "Al" becomes "al", which keeps "Alice"
				// (via "alice") and removes "Bob". An empty query is contained in every nickname,
				// so clearing the box shows all rows again.
				String searchStr=search.getText().toString().toLowerCase();
				if(localListItem.get(i).getNickName().contains(searchStr) ||
						localListItem.get(i).getNickName().toLowerCase().contains(searchStr)){
					
				}
				else{
					// Removal goes through the adapter and leaves localListItem untouched for the
					// next keystroke.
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
