/*
 * Lets the user search service accounts by keyword and subscribe to or unsubscribe from one by
 * tapping it. loadData posts the 搜索服务号 request with the search box text and replaces the adapter's
 * list with the result. It runs once in onCreate and again whenever the keyboard's search action
 * fires. Tapping a row calls getDetail for that account, and the detail reply decides which
 * confirmation prompt appears: a subscribed account leads to quxiao on confirm, an unsubscribed
 * one to dingyue. Every request shows the inherited dialog in onStart and dismisses it in
 * onFinish.
 */
package com.alvinor.mtbs.talk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgOfficialUser;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.talk.adapter.TalkServiceListAdapter;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TalkServiceListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {


	private static final String TAG = "AddressListActivity";
	/**
	 * Replaced by the tag_inner intent extra when one is present; otherwise it stays equal to TAG.
	 */
	private String TAG_INNER = TAG;
	/**
	 * Starts empty and is handed to the adapter. onItemClick reads items through
	 * adapter.getList(), not through this field.
	 */
	private List<MsgOfficialUser> list;
	public XListView listview;
	private TextView action;
	private EditText etSearch;
	private TalkServiceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talk_servicelist);
		// The null check keeps TAG_INNER from ever becoming null when the extra is missing.
		if (getIntent().getStringExtra("tag_inner") != null) {
			TAG_INNER = getIntent().getStringExtra("tag_inner");
		}
		initTitle("搜索服务号");
		initBack();
		// initAction must run before loadData because loadData reads etSearch's text, and etSearch
		// is assigned there.
		initAction();
		// initListView creates the adapter that loadData's success callback writes into, so it
		// also has to come before loadData.
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		// The title bar's action view is hidden, which leaves the search box as the only input.
		action.setVisibility(View.GONE);

		etSearch = (EditText) findViewById(R.id.et_search);
		// Only IME_ACTION_SEARCH is handled. Returning false for other actions leaves them to the
		// editor's default behaviour.
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					try {
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context
								.INPUT_METHOD_SERVICE);
						// The keyboard is hidden only when the input method reports itself active,
						// and this happens before the reload starts.
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						loadData();
						flag = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return flag;
			}
		});

	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.address_list_listview);
		list = new ArrayList<>();
		adapter = new TalkServiceListAdapter(this, list);
		// Pull-to-refresh and load-more are both disabled, matching the empty onRefresh and
		// onLoadMore below.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IOfficialUserServer");
		params.put("_Methed", "搜索服务号");// 搜索服务号
		// The box's text is sent as it stands, including empty text, so even the first call from
		// onCreate issues a search.
		params.put("KeyWord", GSONUtils.toJson(etSearch.getText().toString()));
		HttpUtil.post("http://chat.service.example/", params, new
				TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String
					responseString, Throwable throwable) {
				// Failures are only logged, so the list keeps whatever results it already showed.
				LogUtil.e(TAG, "http://chat.service.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String
					data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<MsgOfficialUser>>> token = new TypeToken<Message
						<List<MsgOfficialUser>>>() {
				};
				Message<List<MsgOfficialUser>> dataPackage = GSONUtils.fromJson
						(data, token);
				if (dataPackage.State == 1) {
					// A Body that fails CollectionUtils.isNotEmpty clears the list through a fresh
					// empty list, so results from the previous search disappear.
					if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
						adapter.changeList(dataPackage.Body,0);
						Log.e("TAG",dataPackage.Body.size()+"");
					} else {
						adapter.changeList(new ArrayList<MsgOfficialUser>(), 0);
					}
				} else {
					// A non-1 State leaves the previous results on screen and shows the server's
					// CustomMessage.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long
			id) {
		// The list position runs one ahead of the adapter index, so position 1 opens item 0. Only
		// the tapped item's id is passed on.
		getDetail(adapter.getList().get(position - 1).getId());
	}


	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * All three callbacks are empty, so this watcher does nothing on any text change.
	 */
	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int
				after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int
				count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}



	/**
	 * OfficialUserId is final because the confirm-button listeners created inside the callback
	 * capture it for dingyue or quxiao.
	 */
	private void getDetail(final int OfficialUserId) {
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
				LogUtil.e(TAG, "http://chat.service.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String
					data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgOfficialUser>> token = new TypeToken<Message
						<MsgOfficialUser>>() {
				};
				Message<MsgOfficialUser> dataPackage = GSONUtils.fromJson
						(data, token);
				if (dataPackage.State == 1) {
					// Subscribed accounts get the prompt whose confirm calls quxiao. The else
					// branch builds the same dialog with a different prompt and calls dingyue
					// instead.
					if (dataPackage.Body.isSubscribed()) {
						// A new dialog is created for every successful detail reply. It uses
						// prompt_service as its content and MyDialogStyleTheme as its style.
						final Dialog  del_dialog = new Dialog(mContext,R.style.MyDialogStyleTheme);
						del_dialog.setContentView(R.layout.prompt_service);
						WindowManager windowManager = mContext.getWindowManager();
						Display display = windowManager.getDefaultDisplay();
						WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
						// Width is set to the full width of the default display, while height
						// keeps the value from the layout.
						lp.width = display.getWidth(); //设置宽度
						del_dialog.getWindow().setAttributes(lp);
						Window window = del_dialog.getWindow();
						TextView prompt_title= (TextView) window.findViewById(R.id.prompt_title);
						prompt_title.setText("是否取消订阅");
						// Buttons are looked up after show(). Both buttons cancel the dialog
						// first, and confirm then starts the request, whose own progress dialog
						// appears in onStart.
						del_dialog.show();
						Button cancel= (Button) window.findViewById(R.id.cancel);
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								del_dialog.cancel();
							}
						});
						Button confirm= (Button) window.findViewById(R.id.confirm);
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								del_dialog.cancel();
								quxiao(OfficialUserId);
							}
						});
                        	
					} else {
						final Dialog  del_dialog = new Dialog(mContext,R.style.MyDialogStyleTheme);
						del_dialog.setContentView(R.layout.prompt_service);
						WindowManager windowManager = mContext.getWindowManager();
						Display display = windowManager.getDefaultDisplay();
						WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
						lp.width = display.getWidth(); //设置宽度
						del_dialog.getWindow().setAttributes(lp);
						Window window = del_dialog.getWindow();
						TextView prompt_title= (TextView) window.findViewById(R.id.prompt_title);
						// Same construction as the subscribed branch, differing only in the prompt
						// text and in calling dingyue on confirm.
						prompt_title.setText("是否订阅");
						del_dialog.show();
						Button cancel= (Button) window.findViewById(R.id.cancel);
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								del_dialog.cancel();
							}
						});
						Button confirm= (Button) window.findViewById(R.id.confirm);
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								del_dialog.cancel();
								dingyue(OfficialUserId);
							}
						});
					}
				} else {
					// When State is not 1, no prompt appears and the server's CustomMessage is
					// shown instead.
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
	 * Posts 订阅 for the tapped account, and only the State of the Result_Boolean reply is checked.
	 * State 1 shows a fixed success toast, anything else shows CustomMessage, and the list is not
	 * reloaded afterwards.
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
	 * Mirrors dingyue with _Methed set to 取消订阅. It is reached only from the confirm button of the
	 * prompt shown for subscribed accounts.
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
