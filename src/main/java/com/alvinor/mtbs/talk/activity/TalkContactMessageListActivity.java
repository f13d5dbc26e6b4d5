/*
 * Shows the signed-in user's conversation list in two stacked lists, a "stick" list above and a
 * main list below, filtered by a tab value held in typeInt (5 for the service tab, any other value
 * for the message tab). Rows come from SQLiteDataController queries that return only entries past
 * the highest index already shown, and a Timer re-runs those queries on the UI thread every two
 * seconds. Rows whose room name is still unknown are sent to the chat server, which writes the
 * name back to the database and inserts the row. Badge counts for both tabs are summed from unread
 * counts and posted through a Handler, and two popup menus open search, scan, group and new-group
 * screens.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.Result_Int;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.adapter.ContactListAdapter;
import com.alvinor.mtbs.talk.bean.ChatProcessInfo;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.ExternalDataManager;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;
import com.alvinor.mtbs.view.xlist.XListView.IXListViewListener;
import com.alvinor.mtbs.widget.LoadingViewHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Registers itself as the item-click listener for both XListViews and as their XListView listener;
 * pull-to-refresh and load-more are turned off, so the refresh callbacks never do any work.
 */
@SuppressLint("InflateParams")
public class TalkContactMessageListActivity extends
		BaseActivity implements OnItemClickListener, IXListViewListener {
	private final static String TAG = "TalkContactMessageListActivity";

	public ContactListAdapter adapter;

	public LinearLayout empty_layout, center_layout;

	private List<TalkListItem> talkListItems;
	private List<TalkListItem> list;

	public XListView listview;
	private PopupWindow popupWindow;

	private List<TalkListItem> talkStickListItems;

	public ContactListAdapter adapter_stick;
	private List<TalkListItem> list_stick;
	public XListView listview_stick;

	/**
	 * Highest getFayanIndex already merged into the main list; each loadData asks the database
	 * only for rows above it, and refreshData resets it to 0 so everything is fetched again.
	 */
	private long oldMaxIndex;

	/**
	 * Same watermark as oldMaxIndex, kept separately for the stick list so the two lists advance
	 * independently.
	 */
	private long oldMaxIndexStick;

	private PopupWindow popFromtop;

	/**
	 * Static, so the last chosen tab outlives this activity instance; it filters both queries and
	 * is forwarded to TalkContactMessageActivity.
	 */
	public static int typeInt = 0;

	private Timer timer = new Timer();

	/**
	 * Polling job started in onCreate (first run after 1 s, then every 2 s) and stopped by
	 * timer.cancel() in onDestroy.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			 // Timer runs on its own background thread, but the loads change adapters and layout
			 // params, so the work is moved to the UI thread; any exception is swallowed so one
			 // failed poll does not stop the next ones.
			 runOnUiThread(new Runnable() { // UI thread
		             @Override
		             public void run() {
		            	 try {
		            		 loadData();
		            		 loadDataStick();
		            		 loadDataCount();
		            	 }catch(Exception e)
		            	 {
		            		 
		            	 }
		               
		             }
		           });
		}
	};
	/********************************************Dialog********************************************/

	private Dialog private_chat_dialog;
	private TextView tv_msg_count;
	private TextView tv_service_count;
	private TextView tv_service;
	private RelativeLayout rl_service;
	private TextView tv_msg;
	private RelativeLayout rl_msg;
	/**
	 * Only message type the Handler handles; arg1 carries the service-tab count and arg2 the
	 * message-tab count.
	 */
	private static final int ACTION_LOAD_SUCCESS = 0;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may set the badge TextViews.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_LOAD_SUCCESS:
				tv_service_count.setText(String.valueOf(msg.arg1));
				tv_msg_count.setText(String.valueOf(msg.arg2));
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_contactmessagelist);
		
		// When the per-user external storage path check fails, a dialog offers only an exit
		// button; setup below still continues behind the dialog.
		if(ExternalDataManager.ExternalDataTalkPath(getUser_2().userId)=="")
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			
			builder.setMessage("内存设备未准备好，无法运行");
			builder.setNegativeButton("知道了", new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					 AppManager.getAppManager().AppExit(mContext);
				}
			});
			
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		
		oldMaxIndex = 0;
		oldMaxIndexStick = 0;

		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);

		// Order matters: find() binds the list views that initListView needs, and the adapters
		// must exist before loadData fills them. Any exception jumps to the catch and skips the
		// rest, including scheduling the timer.
		try {
			initTitle("消息");
			find();
			initListView();
			initListViewForStick();
			initAction();
			loadData();
			loadDataCount();
			loadDataStick();
			initPopFromtop();
			initPop();

			// The optional "type" extra picks the starting tab; a missing extra means 0, and
			// non-numeric text throws NumberFormatException, which lands in the outer catch.
			String s = getIntent().getStringExtra("type");
			if ((s == null)) {
				typeInt = 0;
			}else
			{
				typeInt = Integer.parseInt(s);
			}
			// Tab 5 highlights the service header (red background, white text) and greys the
			// message header; every other value does the reverse, matching the click handlers in
			// initAction.
			if(typeInt == 5)
			{
			rl_msg.setBackgroundResource(R.color.white);
			tv_msg.setTextColor(Color.BLACK);
			tv_service.setTextColor(Color.WHITE);
			rl_service.setBackgroundResource(R.color.red_fc8271);
			
			tv_msg_count.setTextColor(getResources().getColor(R.color.red_fc8271));
			tv_service_count.setTextColor(getResources().getColor(R.color.white));
			
			}else
			{
				rl_msg.setBackgroundResource(R.color.red_fc8271);
				tv_msg.setTextColor(Color.WHITE);
				tv_service.setTextColor(Color.BLACK);
				rl_service.setBackgroundResource(R.color.white);
				
				tv_msg_count.setTextColor(getResources().getColor(R.color.white));
				tv_service_count.setTextColor(getResources().getColor(R.color.red_fc8271));
			}
			// Rebuilds both lists for the chosen tab, replacing what the loads above put in them,
			// before polling starts.
			refreshData(typeInt);
			timer.schedule(task, 1000, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Wires the menu icon; each tap builds a new PopupWindow from talk_popupwindow and shows it
	 * below the icon.
	 */
	private void initPop() {
		ImageView menu_img = (ImageView) findViewById(R.id.talk_menu_img);
		if (menu_img != null) {
			menu_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow = new PopupWindow(
							TalkContactMessageListActivity.this);
					popupWindow.setFocusable(true); // 可选可不选
					// A background drawable is set so the popup can react to touches outside it
					// and to the back key.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
					popupWindow
							.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

					View view = LayoutInflater.from(
							TalkContactMessageListActivity.this).inflate(
							R.layout.talk_popupwindow, null);
					if (view != null) {
						// The content view must be focusable to receive key events; the back key
						// then dismisses LoadingViewHandler and is consumed by returning true.
						view.setFocusable(true); // 这个很重要
						view.setFocusableInTouchMode(true);
						view.setOnKeyListener(new OnKeyListener() {
							@Override
							public boolean onKey(View v, int keyCode,
									KeyEvent event) {
								boolean result = false;
								switch (keyCode) {
								case KeyEvent.KEYCODE_BACK:
									LoadingViewHandler.dismiss();
									result = true;
									break;
								}

								return result;
							}
						});
					}

					TextView tv_select1 = (TextView) view
							.findViewById(R.id.tv_select1);
					TextView tv_select2 = (TextView) view
							.findViewById(R.id.tv_select2);
					TextView tv_select3 = (TextView) view
							.findViewById(R.id.tv_select3);
					TextView tv_select4 = (TextView) view
							.findViewById(R.id.tv_select4);
					TextView tv_select0 = (TextView) view
							.findViewById(R.id.tv_select0);
					tv_select1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(
									TalkContactMessageListActivity.this,
									TalkSmserListActivity.class);
							startActivity(i);
						}
					});
					tv_select2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(
									TalkContactMessageListActivity.this,
									TalkSearchFriendsActivity.class);
							startActivity(i);
						}
					});
					tv_select3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							private_chat_dialog = new Dialog(mContext,
									R.style.MyDialogStyleTheme);
							private_chat_dialog
									.setContentView(R.layout.prompt_text);
							((TextView) private_chat_dialog
									.findViewById(R.id.prompt_title))
									.setText("创建新的聊天群");
							// The dialog is shown first and its window width is then set to the
							// full display width, so it spans the screen regardless of the
							// layout's own width.
							if (private_chat_dialog != null) {
								private_chat_dialog.show();
							}
							WindowManager manager = mContext.getWindowManager();
							Display display = manager.getDefaultDisplay();
							WindowManager.LayoutParams lp = private_chat_dialog
									.getWindow().getAttributes();
							lp.width = display.getWidth();
							private_chat_dialog.getWindow().setAttributes(lp);

							final Window window = private_chat_dialog
									.getWindow();
							final Button cancel = (Button) window
									.findViewById(R.id.cancel);
							cancel.setText("取消");
							final EditText prompt_et_groupname = (EditText) window
									.findViewById(R.id.prompt_et_groupname);
							cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									private_chat_dialog.dismiss();
								}
							});
							final Button confirm = (Button) window
									.findViewById(R.id.confirm);
							confirm.setText("创建");
							confirm.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String groupName = prompt_et_groupname
											.getText().toString();
									// Only an exactly empty name is rejected with a toast; any
									// other text, including spaces, goes to createPrivateChat.
									if ("".equals(groupName)) {
										AppToast.toastShortMessage(mContext,
												"请输入群名称");
									} else {
										createPrivateChat(prompt_et_groupname
												.getText().toString());
									}
								}
							});
						}
					});
					tv_select4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							//删除会话
							SQLiteDataController.queryTalkListDataThenDelete(
									getApplicationContext());
							try {
								adapter_stick.removeAll();
								adapter.removeAll();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					tv_select0.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});

					// Content and outside-touch setting are applied here, just before
					// showAsDropDown anchors the popup to menu_img.
					popupWindow.setContentView(view);
					popupWindow.setOutsideTouchable(false);

					popupWindow.showAsDropDown(menu_img);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling Timer so no further loads are posted to the destroyed activity.
		timer.cancel();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/**
	 * Binds both list views and the two tab headers with their count labels; iv_back, if present
	 * in the layout, is made visible and wired.
	 */
	private void find() {
		listview = (XListView) findViewById(R.id.talk_contactmessage_list_listview);
		listview_stick = (XListView) findViewById(R.id.contactmessagelist_listview_stick);
		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		rl_service = (RelativeLayout) findViewById(R.id.rl_service);
		tv_service = (TextView) findViewById(R.id.tv_service);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_service_count = (TextView) findViewById(R.id.tv_service_count);
		tv_msg_count = (TextView) findViewById(R.id.tv_msg_count);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		if (iv_back != null) 
			{
				iv_back.setVisibility(View.VISIBLE);
				iv_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back navigation opens TabActivity and finishes this screen instead of
					// returning to whatever started it.
					Intent intent = new Intent(mContext,
							TabActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
	}
	/**
	 * Packs both counts into one Message and sends it from a short-lived thread; mHandler then
	 * writes them into the badges on the main thread.
	 */
	private void setBadgeViewCount(final int _serviceCount,final int _msgCount) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = ACTION_LOAD_SUCCESS;
				msg.arg1 = _serviceCount;
				msg.arg2 = _msgCount;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Tapping a tab header reloads both lists for that tab (5 or 0) and swaps the red and white
	 * styling between the two headers.
	 */
	private void initAction() throws Exception {
		
		rl_service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshData(5);
				rl_msg.setBackgroundResource(R.color.white);
				tv_msg.setTextColor(Color.BLACK);
				tv_service.setTextColor(Color.WHITE);
				rl_service.setBackgroundResource(R.color.red_fc8271);
				
				tv_msg_count.setTextColor(getResources().getColor(R.color.red_fc8271));
				tv_service_count.setTextColor(getResources().getColor(R.color.white));
			}
		});
		rl_msg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshData(0);
				rl_msg.setBackgroundResource(R.color.red_fc8271);
				tv_msg.setTextColor(Color.WHITE);
				tv_service.setTextColor(Color.BLACK);
				rl_service.setBackgroundResource(R.color.white);

				tv_msg_count.setTextColor(getResources().getColor(R.color.white));
				tv_service_count.setTextColor(getResources().getColor(R.color.red_fc8271));
			}
		});
	}

	/**
	 * Detaches the old adapters and resets both watermarks to 0, so the loads after it return
	 * every row for the new type into fresh, empty adapters.
	 */
	private void refreshData(int type) {
		//清除数据
		listview.setAdapter(null);
		listview_stick.setAdapter(null);
		oldMaxIndex = 0;
		oldMaxIndexStick = 0;
		typeInt = type;
		try {
			initListView();
			initListViewForStick();
			loadData();
			loadDataStick();
			loadDataCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Creates a new backing list and adapter each call, which is how refreshData empties the main
	 * list.
	 */
	private void initListView() throws Exception {
		list = new ArrayList<TalkListItem>();
		adapter = new ContactListAdapter(this, list,0);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		// The listener is registered with id 1, but onRefresh and onLoadMore do nothing and pull
		// actions are disabled.
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * Same setup as initListView for the stick list; its adapter gets flag 1 where the main one
	 * gets 0.
	 */
	private void initListViewForStick() throws Exception {
		list_stick = new ArrayList<TalkListItem>();
		adapter_stick = new ContactListAdapter(this,
				list_stick,1);
		listview_stick.setPullLoadEnable(false);
		listview_stick.setPullRefreshEnable(false);
		listview_stick.setXListViewListener(this, 1);
		listview_stick.setAdapter(adapter_stick);
		listview_stick.setOnItemClickListener(this);
	}

	/**
	 * Linear scan for the first item with an equal processId, or -1 if none; e.g. ids [7, 3, 9]
	 * and 3 give 1.
	 */
	private int getIndexByProcessId(List<TalkListItem> listItem, Long processId) {
		int position = -1;
		for (int i = 0; i < listItem.size(); i++) {
			if (listItem.get(i).getProcessId().equals(processId)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Moves an updated conversation to the top: the old row is removed and the new item is
	 * inserted at index 0, e.g. position 2 shifts rows 0 and 1 down by one.
	 */
	private void changeItemValueByPostion(int position,
			TalkListItem item) 
	{
		adapter.remove(position);
		adapter.add(item, 0);
	}

	/**
	 * Same move-to-top step as changeItemValueByPostion, applied to the stick adapter.
	 */
	private void changeItemValueByPostionStick(int position,
			TalkListItem item) {
		adapter_stick.remove(position);
		adapter_stick.add(item, 0);
	}

	/**
	 * Merges rows newer than oldMaxIndex for the current type into the main adapter, then sizes
	 * the list to its content. It is called at start, on tab change and by every timer tick.
	 */
	public void loadData() throws Exception {
		talkListItems = SQLiteDataController.queryTalkListDataOverOldMaxIndex(
				mContext, oldMaxIndex,typeInt);

		// An existing conversation is replaced and moved to the top, a new one is appended at the
		// bottom, and the watermark rises to the largest index seen.
		for (int i = 0; i < talkListItems.size(); i++) {
			TalkListItem temp = talkListItems.get(i);

			// "WERT" marks a room whose name is not yet known; fetch it from the server
			if (!"WERT".equals(temp.getRoomName())) {
				int position = getIndexByProcessId(list, temp.getProcessId());
				if (position != -1) {
					changeItemValueByPostion(position, temp);
				} else {
					adapter.add(temp);
				}
				if (oldMaxIndex < temp.getFayanIndex()) {
					oldMaxIndex = temp.getFayanIndex();
				}
			} else {
				// Such a row does not move the watermark here; getRoomInfo inserts it and advances
				// oldMaxIndex once the server replies.
				getRoomInfo(temp.getProcessId(), temp);
			}
		}

		// Measures every row and sets the list height to the sum plus one divider between each
		// pair, e.g. 3 rows of 60 px with a 1 px divider give 180 + 2 = 182, so the list shows
		// every row at full length.
		int totalHeight = 0;
		for (int j = 0; j < adapter.getCount(); j++) {
			View listItem = adapter.getView(j, null, listview);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		// With no rows the height is forced to 0 so the list takes no space.
		if (adapter.getCount() == 0) {
			params.height = 0;
		} else {
			params.height = totalHeight + listview.getDividerHeight()
					* (adapter.getCount() - 1);
		}
		listview.setLayoutParams(params);

	}
	
  /**
   * Totals unread counts over all main and stick rows without the watermark: type 5 rows feed the
   * service badge, every other type the message badge. For example counts 2 (type 5), 3 (type 1)
   * and 1 (type 5, stick) give service 3 and message 3.
   */
  private void loadDataCount() {
	  
		//加载计数
		int badgeServiceCount = 0;
		int badgeMsgCount = 0;
		talkListItems = SQLiteDataController.queryTalkListDataOverOldMaxIndex(
				mContext);
		
		talkStickListItems = SQLiteDataController.queryTalkListDataOverOldMaxIndexForStick(
				mContext);
		for(TalkListItem item : talkListItems)
		{
			if(5 == item.getType())
			{
				badgeServiceCount = badgeServiceCount + item.getCount();
			}else
			{
				badgeMsgCount = badgeMsgCount + item.getCount();
			}
		}
		for(TalkListItem item : talkStickListItems)
		{
			if(5 == item.getType())
			{
				badgeServiceCount = badgeServiceCount + item.getCount();
			}else
			{
				badgeMsgCount = badgeMsgCount + item.getCount();
			}
		}
		setBadgeViewCount(badgeServiceCount, badgeMsgCount);
	}

	/**
	 * Stick-list twin of loadData, using list_stick, adapter_stick and oldMaxIndexStick with the
	 * same merge, watermark and height steps.
	 */
	public void loadDataStick() throws Exception {
		
		talkStickListItems = SQLiteDataController
				.queryTalkListDataOverOldMaxIndexForStick(mContext,
						oldMaxIndexStick,typeInt);
		TalkListItem temp = new TalkListItem();

		for (int i = 0; i < talkStickListItems.size(); i++) {
			temp = talkStickListItems.get(i);

			// "WERT" marks a room whose name is not yet known; fetch it from the server
			if (!"WERT".equals(temp.getRoomName())) {
				int position = getIndexByProcessId(list_stick,
						temp.getProcessId());
				if (position != -1) {
					changeItemValueByPostionStick(position, temp);
				} else {
					adapter_stick.add(temp);
				}

				if (oldMaxIndexStick < temp.getFayanIndex()) {
					oldMaxIndexStick = temp.getFayanIndex();
				}
			} else {
				getRoomStickInfo(temp.getProcessId(), temp);
			}
		}

		// Same content-height calculation as in loadData, applied to the stick list.
		int totalHeight = 0;
		for (int j = 0; j < adapter_stick.getCount(); j++) {
			View listItem = adapter_stick.getView(j, null, listview_stick);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listview_stick.getLayoutParams();
		if (adapter_stick.getCount() == 0) {
			params.height = 0;
		} else {
			params.height = totalHeight
					+ listview_stick.getDividerHeight()
					* (adapter_stick.getCount() - 1);
		}
		listview_stick.setLayoutParams(params);

	}

	/**
	 * Asks the chat server for the room of processId; on success it stores the display name and
	 * avatar through updateTalkData, fills the pending item and inserts it into the main list.
	 * Failures are only logged.
	 */
	private void getRoomInfo(final long processId,
			final TalkListItem item) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室信息");
		// The id is sent as GSON-encoded JSON text, the same encoding used for every parameter
		// sent to this server.
		params.put("ChatProcessId", GSONUtils.toJson(processId));

		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/",
								throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						com.alvinor.mtbs.bean.Message<ChatProcessInfo> dataPackage = null;
						TypeToken<com.alvinor.mtbs.bean.Message<ChatProcessInfo>> token = new TypeToken<com.alvinor.mtbs.bean.Message<ChatProcessInfo>>() {
						};

						dataPackage = GSONUtils.fromJson(data, token);

						// State 1 means success and Body holds the room; any other state shows the
						// server's CustomMessage.
						if (dataPackage.State == 1) {
							ChatProcessInfo chat = dataPackage.Body;

							if (chat != null) {
								if (chat.getUsers() != null) {
									for (int j = 0; j < chat.getUsers().size(); j++) {
										int positon = -1;
										// For any room type other than 3, the first user supplies
										// the name and avatar and the item becomes type 1; the
										// break ends the loop after that first user.
										if (chat.getChatProcessType() != 3) {

											SQLiteDataController
													.updateTalkData(
															mContext,
															chat.getUsers()
																	.get(j)
																	.getNickName(),
															chat.getUsers()
																	.get(j)
																	.getHeadImg(),
															chat.getId(),
															chat.getChatProcessType());

											item.setHeadImg(chat.getUsers()
													.get(j).getHeadImg());
											item.setRoomName(chat.getUsers()
													.get(j).getNickName());
											// Type 3 uses the first user whose id differs from the
											// signed-in user, so the row shows the other
											// participant; the item is marked type 3.
											item.setType(1);

											positon = getIndexByProcessId(
													list, processId);
											if (positon != -1) {
												// 之前已经存在，那么就修改list中
												changeItemValueByPostion(
														positon, item);
											} else {
												adapter.add(item);
											}

											if (oldMaxIndex < item
													.getFayanIndex()) {
												oldMaxIndex = item
														.getFayanIndex();
											}

											// Stops after the first user that was applied; a type
											// 3 room whose users are all the current user changes
											// nothing.
											break;

										} else {

											if (!getUser_2().userId
													.equals(chat.getUsers()
															.get(j).getUserId())) {

												SQLiteDataController
														.updateTalkData(
																mContext,
																chat.getUsers()
																		.get(j)
																		.getNickName(),
																chat.getUsers()
																		.get(j)
																		.getHeadImg(),
																chat.getId(),
																chat.getChatProcessType());

												item.setHeadImg(chat.getUsers()
														.get(j).getHeadImg());
												item.setRoomName(chat.getUsers()
														.get(j).getNickName());
												item.setType(3);

												positon = getIndexByProcessId(
														list, processId);
												if (positon != -1) {
													// 之前已经存在，那么就修改list中
													changeItemValueByPostion(
															positon, item);
												} else {
													adapter.add(item);
												}

												if (oldMaxIndex < item
														.getFayanIndex()) {
													oldMaxIndex = item
															.getFayanIndex();
												}

												break;
											}

										}

									}
								}
							}

						} else {

							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}
				});

	}

	/**
	 * Stick-list twin of getRoomInfo: same request and user selection, but results go into
	 * list_stick, adapter_stick and oldMaxIndexStick.
	 */
	private void getRoomStickInfo(final long processId,
			final TalkListItem item) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室信息");
		params.put("ChatProcessId", GSONUtils.toJson(processId));

		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/",
								throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						com.alvinor.mtbs.bean.Message<ChatProcessInfo> dataPackage = null;
						TypeToken<com.alvinor.mtbs.bean.Message<ChatProcessInfo>> token = new TypeToken<com.alvinor.mtbs.bean.Message<ChatProcessInfo>>() {
						};

						dataPackage = GSONUtils.fromJson(data, token);

						if (dataPackage.State == 1) {
							ChatProcessInfo chat = dataPackage.Body;

							if (chat != null) {
								if (chat.getUsers() != null) {
									for (int j = 0; j < chat.getUsers().size(); j++) {
										int positon = -1;
										if (chat.getChatProcessType() != 3) {

											SQLiteDataController
													.updateTalkData(
															mContext,
															chat.getUsers()
																	.get(j)
																	.getNickName(),
															chat.getUsers()
																	.get(j)
																	.getHeadImg(),
															chat.getId(),
															chat.getChatProcessType());

											item.setHeadImg(chat.getUsers()
													.get(j).getHeadImg());
											item.setRoomName(chat.getUsers()
													.get(j).getNickName());
											item.setType(1);

											positon = getIndexByProcessId(
													list_stick, processId);
											if (positon != -1) {
												// 之前已经存在，那么就修改list中
												changeItemValueByPostionStick(
														positon, item);
											} else {
												adapter_stick.add(item);
											}

											if (oldMaxIndexStick < item
													.getFayanIndex()) {
												oldMaxIndexStick = item
														.getFayanIndex();
											}

											break;

										} else {

											if (!getUser_2().userId
													.equals(chat.getUsers()
															.get(j).getUserId())) {

												SQLiteDataController
														.updateTalkData(
																mContext,
																chat.getUsers()
																		.get(j)
																		.getNickName(),
																chat.getUsers()
																		.get(j)
																		.getHeadImg(),
																chat.getId(),
																chat.getChatProcessType());

												item.setHeadImg(chat.getUsers()
														.get(j).getHeadImg());
												item.setRoomName(chat.getUsers()
														.get(j).getNickName());
												item.setType(3);

												positon = getIndexByProcessId(
														list_stick, processId);
												if (positon != -1) {
													// 之前已经存在，那么就修改list中
													changeItemValueByPostionStick(
															positon, item);
												} else {
													adapter_stick.add(item);
												}

												if (oldMaxIndexStick < item
														.getFayanIndex()) {
													oldMaxIndexStick = item
															.getFayanIndex();
												}

												break;
											}

										}

									}
								}
							}

						} else {

							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Opens the conversation for the tapped row; the list is told apart by the view id of the
		// parent.
		Intent intent = new Intent(mContext,
				TalkContactMessageActivity.class);
		if (arg0.getId() == R.id.contactmessagelist_listview_stick) {
			// The row position is one ahead of the adapter index, so position - 1 picks the item,
			// and the whole TalkListItem is passed as Serializable under "processId".
			intent.putExtra("processId", (Serializable) adapter_stick.getList()
					.get(position - 1));
		}else if (arg0.getId() == R.id.talk_contactmessage_list_listview) {
			intent.putExtra("processId", (Serializable) adapter.getList()
					.get(position - 1));
		} 
		// The current tab travels with the intent so the conversation screen knows which type it
		// belongs to.
		intent.putExtra("typeInt", typeInt);
		startActivity(intent);
	}

	/**
	 * Builds the more-menu popup once; each button first dismisses the popup, then opens the
	 * new-group dialog or starts the matching activity.
	 */
	private void initPopFromtop() throws Exception {
		View view = LayoutInflater.from(this).inflate(
				R.layout.talk_pop_moremenu, null);
		popFromtop = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popFromtop.setBackgroundDrawable(new BitmapDrawable());
		popFromtop.setOutsideTouchable(true);
		popFromtop.setFocusable(true);

		Button btnMyStore = (Button) view
				.findViewById(R.id.ms_pop_moremenu_mystore);
		Button btnStaff = (Button) view
				.findViewById(R.id.ms_pop_moremenu_staffspirit);
		Button btnSweep = (Button) view
				.findViewById(R.id.ms_pop_moremenu_sweep);
		Button btnFindgroup = (Button) view
				.findViewById(R.id.ms_pop_moremenu_findgroup);
		
		btnMyStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				private_chat_dialog = new Dialog(mContext,
						R.style.MyDialogStyleTheme);
				private_chat_dialog.setContentView(R.layout.prompt_text);
				((TextView) private_chat_dialog
						.findViewById(R.id.prompt_title)).setText("创建新的聊天群");
				if (private_chat_dialog != null) {
					private_chat_dialog.show();
				}
				WindowManager manager = mContext.getWindowManager();
				Display display = manager.getDefaultDisplay();
				WindowManager.LayoutParams lp = private_chat_dialog
						.getWindow().getAttributes();
				lp.width = display.getWidth();
				private_chat_dialog.getWindow().setAttributes(lp);

				final Window window = private_chat_dialog.getWindow();
				final Button cancel = (Button) window
						.findViewById(R.id.cancel);
				cancel.setText("取消");
				final EditText prompt_et_groupname = (EditText) window
						.findViewById(R.id.prompt_et_groupname);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						private_chat_dialog.dismiss();
					}
				});
				final Button confirm = (Button) window
						.findViewById(R.id.confirm);
				confirm.setText("创建");
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String groupName = prompt_et_groupname.getText()
								.toString();
						if ("".equals(groupName)) {
							AppToast.toastShortMessage(mContext, "请输入群名称");
						} else {
							createPrivateChat(prompt_et_groupname.getText()
									.toString());
						}
					}
				});
			}
		});

		btnStaff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				Intent mIntent = new Intent(mContext,
						TalkSearchFriendsActivity.class);
				startActivity(mIntent);
			}
		});

		btnSweep.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				Intent mIntent = new Intent(mContext, CaptureActivity.class);
				startActivity(mIntent);
			}
		});

		btnFindgroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				Intent mIntent = new Intent(mContext,
						TalkFindGroupActivity.class);
				startActivity(mIntent);
			}
		});
	}

	/**
	 * Sends the user id and the group name to the chat server; on State 1 it closes the dialog and
	 * opens the new conversation, otherwise it shows the server's message.
	 */
	private void createPrivateChat(final String name) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "创建聊天");
		// Both values are GSON-encoded, so the name is sent as a quoted JSON string rather than
		// raw text.
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("name", GSONUtils.toJson(name));

		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/",
								throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						Result_Int dataPackage = null;
						dataPackage = GSONUtils.fromJson(data, Result_Int.class);
						if (dataPackage.State == 1) {

							// The dialog field is the one most recently built by either menu,
							// which is the one whose confirm button started this request.
							private_chat_dialog.dismiss();

							Intent intent = new Intent(mContext,
									TalkContactMessageActivity.class);
							// Unlike onItemClick, which passes a whole TalkListItem, here the new
							// id from Body goes as a String under the same "processId" key.
							intent.putExtra("processId", String.valueOf(dataPackage.Body));
							intent.putExtra("typeInt", typeInt);
							startActivity(intent);
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}
				});
	}
	
	/**
	 * Like iv_back, system back opens TabActivity and closes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, TabActivity.class);
		startActivity(intent);
		finish();
	}

}
