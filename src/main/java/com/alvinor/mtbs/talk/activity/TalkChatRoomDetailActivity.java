/*
 * Shows a group chat's details and applies the user's changes to them, both on the server and in
 * the local database. The views and processId are bound once in onCreate. Each onResume then sends
 * two chat-server requests and reads the local stick flag. One request returns the user's role and
 * can reveal the management row. The other returns the room info, which fills the member grid,
 * group number, member count and quiet-mode box, and stores the two room flags. The checkboxes and
 * the quit button write local tables and post matching server calls. The row click handlers open
 * other screens, passing processId on to them.
 */
package com.alvinor.mtbs.talk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.UserOfRoom;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.adapter.User_GridAdapter;
import com.alvinor.mtbs.talk.bean.ChatProcessInfo;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 功能：群聊详情界面
 * */
public class TalkChatRoomDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {

	private static final String TAG = "TalkChatRoomDetailActivity";
	private MyGridView gridview;
	private List<User> list;
	private User_GridAdapter adapter;
	private Button talk_btn_quitqun;
	private CheckBox chatroomdetail_cb_nomessage;
	private CheckBox chatroomdetail_cb_stick;
	private TextView chatroomdetail_tv_personcount;
	private TextView chatroomdetail_tv_groupno;
	private LinearLayout detail_ll_personcount;
	private LinearLayout detail_ll_groupsign;
	/**
	 * Set from the "processId" intent extra in find(), or -1 when that extra is absent. Every
	 * local database call and server request on this screen is keyed by it.
	 */
	public Long processId;
	private RelativeLayout groupmanage_rl;
	/**
	 * This field and roomSilence stay null until loadData gets a State of 1. They are only read
	 * when the manage row is tapped, which forwards them as extras.
	 */
	private Boolean needApproval;//加入群聊是否需要申请
	private Boolean roomSilence;//是否设置全员禁言

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_chatroomdetail);
		
		initTitle(getResources().getString(R.string.chatroomdetail_tv_title));
		
		initBack2();
		// find() must run first, because initAction and initGridView use the views it binds and
		// the processId it reads.
		find();
		initAction();
		initGridView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the role, room info and stick state are fetched
		// again after a screen opened from here closes. The two posts run side by side, and each
		// one shows and dismisses the shared dialog.
		load();
		loadData();
		getStatus();
	}
	/** 获取聊天室置顶状态  */
	private void getStatus() {
		// The box is ticked whenever the local query returns at least one row for this process,
		// and cleared when it returns none.
		int count = SQLiteDataController.queryTalkListDataOverOldMaxIndexForStickById(mContext, processId).size();
		
		if(count==0){
			chatroomdetail_cb_stick.setChecked(false);
		}else{
			chatroomdetail_cb_stick.setChecked(true);
		}
	}
	
	/** 查询 当前用户权限 */
	private void load() {
		RequestParams params = new RequestParams();
		
		params.put("_Interface", "IChatServer");
		params.put("_Methed", "获取用户信息");
		params.put("userid", getUser_2().userId);
		params.put("ChatProcessId", processId);
		String url = "http://chat.api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<UserOfRoom>> dataTypeToken=new TypeToken<Message<UserOfRoom>>(){};
				Message<UserOfRoom> dataPackage = GSONUtils.fromJson(data,dataTypeToken);
				// Any State other than 1 shows the server's CustomMessage. The row is made visible
				// here but never hidden again.
				if (dataPackage.State == 1) {
					// Only a role number above CharConst.GROUP_PERSONNEL reveals the management
					// row. The layout decides what is shown for an equal or lower role.
					if(dataPackage.Body.getRole()>CharConst.GROUP_PERSONNEL){
						groupmanage_rl.setVisibility(View.VISIBLE);
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
				
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
				
			}
			@Override
			public void onStart() {
				if(dialog!=null){
					dialog.show();
				}
				
			}
			@Override
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	private void find() {
		processId = getIntent().getLongExtra("processId", -1);
		chatroomdetail_cb_nomessage = (CheckBox) findViewById(R.id.chatroomdetail_cb_nomessage);
		chatroomdetail_cb_stick = (CheckBox) findViewById(R.id.chatroomdetail_cb_stick);
		talk_btn_quitqun = (Button) findViewById(R.id.talk_btn_quitqun);
		chatroomdetail_tv_personcount = (TextView) findViewById(R.id.chatroomdetail_tv_personcount);
		detail_ll_personcount = (LinearLayout) findViewById(R.id.detail_ll_personcount);
		detail_ll_groupsign = (LinearLayout) findViewById(R.id.detail_ll_groupsign);
		groupmanage_rl = (RelativeLayout) findViewById(R.id.groupmanage_rl);
		chatroomdetail_tv_groupno = (TextView) findViewById(R.id.chatroomdetail_tv_groupno);
	}
	private void initAction() {
		// Each toggle updates the local table and then posts the same choice to the server. The
		// local row changes even if the post later fails.
		chatroomdetail_cb_nomessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SQLiteDataController.addTroubleFreeData(mContext, processId);
					setTroubleFree(true);
				} else {
					SQLiteDataController.delTroubleFreeData(mContext, processId);
					setTroubleFree(false);
				}
			}
		});
		// Stick state is kept only in the local talk list as 1 or 0. No server call is made for
		// it.
		chatroomdetail_cb_stick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SQLiteDataController.updateTalkListStick(mContext,1,processId);
					
				} else {
					SQLiteDataController.updateTalkListStick(mContext,0,processId);
				}
			}
		});
		//退群
		talk_btn_quitqun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A confirmation dialog is built for every tap. Its width is set to the screen
				// width after show(), so that the window attributes apply to the window that is
				// showing.
				final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt);
				if(del_dialog!=null){
					del_dialog.show();
				}
				
				WindowManager windowManager = mContext.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
				lp.width = display.getWidth(); // 设置宽度为屏幕宽度
				del_dialog.getWindow().setAttributes(lp);

				Window window = del_dialog.getWindow();

				Button cancel = (Button) window.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						del_dialog.cancel();
					}
				});

				Button confirm = (Button) window.findViewById(R.id.confirm);
				confirm.setOnClickListener(new View.OnClickListener() {
					// After the leave request is posted, the local group data is deleted at once
					// and the screen finishes back to TalkTabActivity. The server response arrives
					// after this screen is gone.
					public void onClick(View v) {
						del_dialog.cancel();
						//删除群聊
						deleteQun();
						//删除本地群信息
						SQLiteDataController.delQunInfo(mContext, processId);
						Intent intent = new Intent(mContext, TalkTabActivity.class);
						startActivity(intent);
						finish();
 					}
				});
			}
		});
		detail_ll_personcount.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TalkChatRoomPersonListActivity.class);
				// Sent as a String because the member list screen reads it with getStringExtra and
				// parses it as an int.
				intent.putExtra("ChatProcessId",String.valueOf(processId));
				startActivity(intent);				 
			}
		});
		
		
		detail_ll_groupsign.setOnClickListener(new View.OnClickListener() {
						
			public void onClick(View v) {
				Intent intent=new Intent(mContext,TalkTwoDCodeActivity.class);
				intent.putExtra("processId", processId);
				startActivity(intent);
			}
		});
		groupmanage_rl.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				Intent intent=new Intent(mContext,TalkGroupManageActivity.class);
				intent.putExtra("processId", processId);
				intent.putExtra("NeedApproval", needApproval);
				intent.putExtra("RoomSilence", roomSilence);
				startActivity(intent);
			}
		});		
	}
	/** 加载群人员图片列表 Gridview */
	private void initGridView() {
		gridview = (MyGridView) findViewById(R.id.person_listview);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<User>();
		// The list starts empty; loadData fills it later through changeList.
		adapter = new User_GridAdapter(this, list,processId);
		gridview.setAdapter(adapter);
	}

	private void loadData() {
		RequestParams params = new RequestParams();

		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室信息");
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("userid", GSONUtils.toJson(getUser_2().userId));

		String url = "http://chat.api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			public void onStart() {
				if(dialog!=null){
					dialog.show();
				}
			}
			public void onSuccess(int statusCode, Header[] headers,String data) {
				LogUtil.i(TAG, data);

				TypeToken<Message<ChatProcessInfo>> dataTypeToken = new TypeToken<Message<ChatProcessInfo>>() {
				};
				Message<ChatProcessInfo> dataPackage = GSONUtils.fromJson(data, dataTypeToken);
				if (dataPackage.State == 1) {
					// Stored for the manage screen extras. The "KKK" log line below only traces
					// needApproval.
					needApproval=dataPackage.Body.getNeedApproval();
					roomSilence=dataPackage.Body.getRoomSilence();
					Log.e("KKK", " "+ needApproval);
					User user = new User();
					// A User with id -1 is placed at position 0, ahead of the real members, on
					// every load.
					user.setUserId(-1);
					List<User> tempList = new ArrayList<User>();
					tempList.add(user);
					// At most 40 members are shown. With 55 members the grid gets the placeholder
					// plus the first 40, which is 41 items; with 12 it gets 13. The member count
					// below still shows the full getUserNumber().
					if (dataPackage.Body.getUsers().size() > 40) {
						tempList.addAll(dataPackage.Body.getUsers().subList(0, 40));
						adapter.changeList(tempList, 0);
					} else {
						tempList.addAll(dataPackage.Body.getUsers());
						adapter.changeList(tempList, 0);
					}
					chatroomdetail_tv_groupno.setText(String.valueOf(dataPackage.Body.getId()));
					chatroomdetail_tv_personcount.setText(dataPackage.Body.getUserNumber() + "人");
					// Applying the server's quiet flag goes through setChecked, which runs the
					// listener set in initAction.
					chatroomdetail_cb_nomessage.setChecked(dataPackage.Body.getIsQuietRoom());
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
			}
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
	}
	/**
	 * Posts the leave request without the shared dialog, since the screen finishes right after. A
	 * failure is reported only by a toast or a log line.
	 */
	private void deleteQun(){
		RequestParams params=new  RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "离开聊天");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		
		String url = "http://chat.api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			public void onStart() {
				
			
			}
			public void onSuccess(int statusCode, Header[] headers,String data) {
				LogUtil.i(TAG, data);

				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				if (dataPackage.State != 1) {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
			}
			public void onFinish() {
				
			}
		});
	}

	/**
	 * setOrUnset carries the new checkbox state. The server answer only gives a toast: "设置成功。" on
	 * State 1, otherwise the CustomMessage.
	 */
	private void setTroubleFree(boolean setOrUnset) {
		RequestParams params = new RequestParams();

		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "设置房间为安静模式");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		params.put("SetOrUnset", GSONUtils.toJson(setOrUnset));
		
		String url = "http://chat.api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			public void onStart() {
				
			}
			public void onSuccess(int statusCode, Header[] headers,String data) {
				LogUtil.i(TAG, data);

				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);

				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, "设置成功。");
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
			}

			public void onFinish() {
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	protected void refeshData() throws Exception {
	}
	@Override
	public void onRefresh(int id) {
		
	}
	@Override
	public void onLoadMore(int id) {
		
	}	
}
