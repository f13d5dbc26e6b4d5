/*
 * Shows another user's profile within a chat room and offers social and moderation actions on that
 * user. onCreate reads the target user and room from the intent, wires the buttons, then starts
 * three independent async requests: one for the profile with friend and blacklist state, and two
 * for the room roles of the viewer and the target. Most buttons come in pairs where one is shown
 * and its opposite hidden. Each action calls the same endpoint with _Interface and _Methed naming
 * the server operation, and on success either flips its pair, re-runs load(), or opens a private
 * chat and closes this screen. The target userid, ChatProcessId and the two UserOfRoom fields are
 * the state that every request handler shares.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.Result_Long;
import com.alvinor.mtbs.bean.UserOfRoom;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkStartTalkingActivity extends BaseActivity {
	// Log tag passed to LogUtil by every request handler in this class.
	private static final String TAG = "ContactMessageAdapter";
	// Room id from the intent extra, defaulting to 0; it is sent as ChatProcessId or RoomId by the
	// room-related requests.
	public Long ChatProcessId;
	private TextView talk_tv_name;
	private TextView talk_tv_location;
	private ImageView talk_iv_photo;
	private Button talk_btn_talking;
	private Button talk_btn_follow;
	private Button talk_btn_nofollow;
	private Button talk_btn_defriend;
	private Button talk_btn_nodefriend;
	private Button remove_the_group;
	private Button management;
	private Button banned;
	private Button cancelbanned;
	private Button cancelmanagement;
	// Target user id from the intent, defaulting to -1. Because it is static, every instance
	// shares it, and each instance's find() overwrites the last value.
	private static Integer userid;
	// Ban duration last chosen in the ban dialog; it only holds the value just before loadBanned
	// is called with it.
	private int new_time = 30;
	// Room membership of the signed-in user, filled by loadbi with TYPE_INT_MINE; it stays null
	// until that response succeeds.
	private UserOfRoom myUserInfo;
	// Room membership of the target user, filled by loadbi with TYPE_INT_YOURS.
	private UserOfRoom yourUserInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_starttalking);
		initTitle(getResources().getString(R.string.talk_smser_list));
		// find() must run first: it sets userid and ChatProcessId, which load() and both loadbi
		// calls read as they build their requests.
		find();
		initBack2();
		initAction();
		load();
		// These two requests run concurrently and may finish in either order; each handler only
		// acts on roles once both UserOfRoom fields are set.
		loadbi(userid,TYPE_INT_YOURS);
		loadbi(getUser_2().userId, TYPE_INT_MINE);
	}
	// These instance initializers run at construction, before onCreate, so the constants already
	// hold 0 and 1 when loadbi is called from there.
	private   int TYPE_INT_MINE=0;
	private   int TYPE_INT_YOURS=1;
	// userType chooses which field the response fills. The handler then compares roles, so the
	// moderation buttons appear only after the later of the two responses, whichever one that is.
	private void loadbi(int userId,final int userType) {// 获取你和我在房间的角色
		RequestParams params = new RequestParams();
		params.put("_Interface", "IChatServer");
		params.put("_Methed", "获取用户信息");
		params.put("userid", Integer.valueOf(userId));
		params.put("ChatProcessId", ChatProcessId);
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				// 打印出返回的json
				LogUtil.i(TAG, data);
				// The anonymous subclass captures the generic type Message<UserOfRoom> so the JSON
				// body can be deserialized as a UserOfRoom.
				TypeToken<Message<UserOfRoom>> type = new TypeToken<Message<UserOfRoom>>() {
				};
				Message<UserOfRoom> dataPackage = GSONUtils.fromJson(data, type);
				if (dataPackage.State == 1) {// 成功
					// The userType captured at call time, not arrival order, decides the slot, so
					// the two responses cannot overwrite each other.
					if(TYPE_INT_MINE==userType){
						myUserInfo=dataPackage.Body;
					}else if(TYPE_INT_YOURS==userType){
						yourUserInfo=dataPackage.Body;
					}
					// A greater role number for the viewer than for the target unlocks removal and
					// the ban toggle. With one side still null, nothing happens here yet.
					if(myUserInfo!=null&&yourUserInfo!=null&&myUserInfo.getRole()>yourUserInfo.getRole()){
						remove_the_group.setVisibility(View.VISIBLE);
						// Exactly one of the ban pair is shown: ban when the target is not
						// silenced, cancel-ban when they are.
						if(!yourUserInfo.getIsInSilence()){
							banned.setVisibility(View.VISIBLE);
							cancelbanned.setVisibility(View.GONE);
						}else{
							cancelbanned.setVisibility(View.VISIBLE);
							banned.setVisibility(View.GONE);
						}
					}
					// Only a viewer whose role equals GROUP_BOSS, looking at a target below
					// GROUP_BOSS, gets the manager toggle. This branch only makes a button visible
					// and never hides the other one of the pair.
					if(myUserInfo!=null&&yourUserInfo!=null&&yourUserInfo.getRole()<CharConst.GROUP_BOSS&&myUserInfo.getRole()==CharConst.GROUP_BOSS){
						// A target who is already GROUP_MANAGE is offered demotion, and anyone
						// else below boss is offered promotion.
						if(yourUserInfo.getRole()==CharConst.GROUP_MANAGE){
							cancelmanagement.setVisibility(View.VISIBLE);
						}else{
							management.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// 显示toast提示自定义消息
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}
			@Override
			public void onFinish() {}
		});
	}

	// Reads the intent extras and binds views. It registers this activity as the listener for the
	// four moderation buttons, which onClick dispatches by id; the other buttons get their own
	// listeners in initAction.
	private void find() {
		// 1拿到键值
		Intent intent = getIntent();
		// When the extra is absent, -1 is stored and sent to the server as the target id.
		userid = intent.getIntExtra("userid", -1);
		ChatProcessId = intent.getLongExtra("ChatProcessId", 0);
		Log.e("aaaa", ChatProcessId + "  ");
		talk_tv_name = (TextView) findViewById(R.id.talk_tv_name);
		talk_tv_location = (TextView) findViewById(R.id.talk_tv_location);
		talk_iv_photo = (ImageView) findViewById(R.id.talk_iv_photo);
		talk_btn_talking = (Button) findViewById(R.id.talk_btn_talking);
		talk_btn_follow = (Button) findViewById(R.id.talk_btn_follow);
		talk_btn_nofollow = (Button) findViewById(R.id.talk_btn_nofollow);
		talk_btn_defriend = (Button) findViewById(R.id.talk_btn_defriend);
		talk_btn_nodefriend = (Button) findViewById(R.id.talk_btn_nodefriend);
		remove_the_group  = (Button) findViewById(R.id.remove_the_group);
		management=(Button) findViewById(R.id.management);
		banned=(Button) findViewById(R.id.banned);
		cancelmanagement=(Button) findViewById(R.id.cancelmanagement);
		cancelbanned=(Button) findViewById(R.id.cancelbanned);
		management.setOnClickListener(this);
		banned.setOnClickListener(this);
		cancelbanned.setOnClickListener(this);
		cancelmanagement.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.management:// 设置管理员
			loadChatManage(true);
			break;
		case R.id.cancelmanagement:// 取消管理员
			loadChatManage(false);
			break;
		case R.id.banned:// 禁言，时长在对话框中选择
			showDialog();
			break;
		case R.id.cancelbanned:// 取消禁言
			// A time of 0 is what loadBanned treats as lifting the ban, as its success branch
			// shows.
			loadBanned(0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void refeshData() throws Exception {}

	// Builds a dialog with a cancel option and three duration choices. Each choice dismisses the
	// dialog and passes its duration to loadBanned.
	private void showDialog() {
		final Dialog dialog = new Dialog(mContext,
				R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_three_select);
		if (dialog != null) {
			dialog.show();
		}
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is set from the display after show(); on a 1080-pixel-wide screen the dialog
		// becomes 1000 pixels wide.
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);
		Window window = dialog.getWindow();
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		TextView one = (TextView) window.findViewById(R.id.one);
		TextView two = (TextView) window.findViewById(R.id.two);
		TextView three = (TextView) window.findViewById(R.id.three);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shortest choice; it is also the initial value of new_time.
				new_time = 30;
				dialog.dismiss();
				loadBanned(new_time);
			}
		});
		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1440 is 48 times the first choice.
				new_time = 1440;
				dialog.dismiss();
				loadBanned(new_time);
			}
		});
		three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 10080 is 7 times the second choice.
				new_time = 10080;
				dialog.dismiss();
				loadBanned(new_time);
			}
		});
	}
	// Sends a ban request for the target in this room. Any time above 0 leaves the target banned,
	// and 0 unbans them; on success the ban pair is flipped to match, without waiting for loadbi
	// to run again.
	private void loadBanned(final int time) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IChatManager");
		params.put("_Methed", "禁言");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("memberUserId", GSONUtils.toJson(userid));
		params.put("RoomId", GSONUtils.toJson(ChatProcessId));
		// Every id and the duration pass through GSONUtils.toJson before they are added as
		// parameters.
		params.put("Time",GSONUtils.toJson(time));
		HttpUtil.get("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						// Here dialog is not the local from showDialog, which is out of scope; it
						// resolves to a member visible from this class, shown while the request
						// runs and dismissed in onFinish.
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							// Example: time 30 hides ban and shows cancel-ban; time 0 does the
							// reverse.
							if(time>0){
								cancelbanned.setVisibility(View.VISIBLE);
								banned.setVisibility(View.GONE);
							}else{
								banned.setVisibility(View.VISIBLE);
								cancelbanned.setVisibility(View.GONE);
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	// Promotes the target to manager when set is true, or demotes them when false, then flips the
	// manager pair to match the new state.
	private void loadChatManage(final Boolean set) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IChatManager");
		params.put("_Methed", "设置管理员");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("memberUserId", GSONUtils.toJson(userid));
		params.put("RoomId", GSONUtils.toJson(ChatProcessId));
		params.put("set", GSONUtils.toJson(set));

		HttpUtil.get("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							// set is a Boolean captured from the caller and unboxed here; onClick
							// only ever passes true or false literals.
							if(set){
								cancelmanagement.setVisibility(View.VISIBLE);
								management.setVisibility(View.GONE);
							}else{
								management.setVisibility(View.VISIBLE);
								cancelmanagement.setVisibility(View.GONE);
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
						// onFinish runs after both success and failure, so the progress dialog is
						// closed either way.
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	// Wires the profile buttons to their request methods. Each handler issues one request and
	// leaves the button state to that request's success path.
	private void initAction() {
		talk_btn_talking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createPrivateChat();
			}
		});
		talk_btn_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				follow();
			}
		});
		talk_btn_nofollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noFollow();
			}
		});
		talk_btn_defriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deFriend();
			}
		});
		talk_btn_nodefriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unDeFriend();
			}
		});
		// This button only becomes visible through loadbi's role comparison, so only viewers with
		// a higher role number can reach the removal request.
		remove_the_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRemoveMember();
			}
		});
	}

	// Asks the server to remove the target from the room. On success it only shows a toast; button
	// visibility is not changed.
	private void loadRemoveMember() {// 踢出群聊
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.Api.Chat.IChatManager");
		params.put("_Methed", "RemoveMember");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("memberUserId", GSONUtils.toJson(userid));
		params.put("RoomId", GSONUtils.toJson(ChatProcessId));
		HttpUtil.post("http://chat.api.example/", params,new TextHttpResponseHandler() {
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				// 打印出返回的json
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data,
						Result_Boolean.class);
				// State 1 marks success in every response this class reads; any other state shows
				// the server's CustomMessage instead.
				if (dataPackage.State == 1) {// 成功
					AppToast.toastShortMessage(mContext,
							"设置成功。");
					Log.e("cccccc","ccccc");
				} else {
					// 显示toast提示自定义消息
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	// Fetches the target's profile as seen by the signed-in user, and fills the name, city and
	// photo plus the blacklist and follow button pairs. Each follow and blacklist action calls it
	// again on success to refresh those pairs.
	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "好友信息");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						TypeToken<Message<User>> type = new TypeToken<Message<User>>() {
						};
						Message<User> dataPackage = GSONUtils.fromJson(data,
								type);
						if (dataPackage.State == 1) {// 成功
							talk_tv_name.setText(dataPackage.Body.getNickName());
							talk_tv_location.setText(dataPackage.Body
									.getCityName());
							// Only an exact empty string selects the default image; a null value
							// does not equal "" and is passed to displayImage as it is.
							if (!"".equals(dataPackage.Body.getHeadImg())) {
								ImageLoader.getInstance().displayImage(
										dataPackage.Body.getHeadImg(),
										talk_iv_photo,
										ImageLoadOptions.getHeaderOptions());
							} else {
								ImageLoader
										.getInstance()
										.displayImage(
												"http://images.example/usercenter/images/touxiang2.png",
												talk_iv_photo,
												ImageLoadOptions
														.getHeaderOptions());
							}
							// When already blacklisted, only the un-blacklist button is shown;
							// otherwise only the blacklist button.
							if (dataPackage.Body.getIsBlackList()) {
								talk_btn_defriend.setVisibility(View.GONE);
								talk_btn_nodefriend.setVisibility(View.VISIBLE);
							} else {
								talk_btn_defriend.setVisibility(View.VISIBLE);
								talk_btn_nodefriend.setVisibility(View.GONE);
							}
							// getIsFriend drives the follow pair, so a friend sees the unfollow
							// button.
							if (dataPackage.Body.getIsFriend()) {
								talk_btn_follow.setVisibility(View.GONE);
								talk_btn_nofollow.setVisibility(View.VISIBLE);
							} else {
								talk_btn_follow.setVisibility(View.VISIBLE);
								talk_btn_nofollow.setVisibility(View.GONE);
							}

						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	// Asks the server to create a private chat between the viewer and the target. The response
	// Body is the new room id.
	private void createPrivateChat() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "创建私聊");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("userid2", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Long dataPackage = GSONUtils.fromJson(data,
								Result_Long.class);
						if (dataPackage.State == 1) {// 成功

							SQLiteDatabase db = DbHelper.getDBInstance(
									mContext).getReadableDatabase();

							// The local table name is derived from the room id, and the room table
							// is created before the message screen opens, since that screen
							// receives this id.
							String table_RoomContact = DbHelper
									.createTableName(dataPackage.Body, mContext);
							DbHelper.createTalkRoomTable(db, table_RoomContact);// 新建房间表

							// 创建页面
							Intent intent = new Intent(mContext,
									TalkContactMessageActivity.class);
							// The id is passed as a String under processId rather than as a long.
							intent.putExtra("processId",
									String.valueOf(dataPackage.Body));
							mContext.startActivity(intent);
							// Closing this screen means going back from the chat screen skips this
							// profile.
							finish();

						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	// Removes the target from the blacklist, then reloads the profile so the blacklist pair
	// reflects the server's state.
	private void unDeFriend() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "解黑");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							// Both State 1 and a true Body are needed for the refresh and toast; a
							// false Body with State 1 does nothing visible.
							if (dataPackage.Body) {
								load();
								AppToast.toastShortMessage(mContext,
										"解黑成功。");
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	// Blacklists the target; this handler follows the same success rule and refresh as unDeFriend.
	private void deFriend() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "拉黑");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							if (dataPackage.Body) {
								load();
								AppToast.toastShortMessage(mContext,
										"拉黑成功。");
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	// Follows the target; load() then hides follow and shows unfollow once getIsFriend reports
	// true.
	private void follow() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "添加关注");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							if (dataPackage.Body) {
								load();
								AppToast.toastShortMessage(mContext,
										"添加关注成功。");
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}

	// Unfollows the target; load() then brings back the follow button if getIsFriend is false.
	private void noFollow() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "删除关注");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(userid));
		HttpUtil.post("http://chat.api.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						// 打印出返回的json
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {// 成功
							if (dataPackage.Body) {
								load();
								AppToast.toastShortMessage(mContext,
										"删除关注成功。");
							}
						} else {
							// 显示toast提示自定义消息
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://chat.api.example/", throwable);
					}

					@Override
					public void onFinish() {
					}
				});
	}
}
