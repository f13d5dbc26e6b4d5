/*
 * Renders the rows of a chat conversation and wires up each message type's taps and long-presses.
 * bindView picks a row layout for each Fayan by sender via createViewByType, which records that
 * choice in the shared classify field. setData then reads classify while filling that layout.
 * setData hides every optional widget, re-shows only those the message type uses, parses the JSON
 * body into a type-specific bean and attaches click handlers. Those handlers open other
 * activities, play voice clips through one shared MediaPlayer, or post a join-chat request whose
 * reply opens the conversation it returns.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.map.activity.TalkGeocoderActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkGroupShareActivity;
import com.alvinor.mtbs.talk.activity.TalkNetPhotoActivity;
import com.alvinor.mtbs.talk.activity.TalkRedPaperOpenActivity;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.ChatProcess;
import com.alvinor.mtbs.talk.bean.ChatRoomDoor;
import com.alvinor.mtbs.talk.bean.ChatRoomMap;
import com.alvinor.mtbs.talk.bean.ChatRoomPhoto;
import com.alvinor.mtbs.talk.bean.ChatRoomRedPaper;
import com.alvinor.mtbs.talk.bean.ChatRoomVoice;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.talk.bean.GlobalPosition;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.FileUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.MD5Utils;
import com.alvinor.mtbs.util.MathTool;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.apache.http.Header;

/**
 * Each row's widget fields are reassigned on every setData call, so they only ever point at the
 * row currently being bound; listeners capture the final item rather than these fields.
 */
@SuppressLint("InflateParams")
public class ContactMessageAdapter extends BaseListAdapter<Fayan> {

	private static final String	TAG                  = "ContactMessageAdapter";
	
	/**
	 * Looked up again from the row in setData; any of them may be null when the inflated layout
	 * lacks that id, which is why most uses are null-checked.
	 */
	private ImageView			header;
	private TextView			username;
	private TextView			content;
	private TextView			chatvoice;
	private ImageView			chatphoto;
	private TextView			chatlength;
	private TextView			chatdistance;
	private TextView			chathongbao;
	private TextView			tv_location;
	private ImageView 			iv_chatmap;
	private TextView 			sys_comment;
	private TextView 			sys_title;
	private ImageView 			sys_header;
	private RelativeLayout 		rl_system;
	
	/**
	 * Shared by every long-press popup; each long-press replaces it with a new Dialog, and the
	 * copy handler dismisses whichever one is stored here.
	 */
	private Dialog			private_chat_dialog;
	/**
	 * Layout choice for the row being bound: 0 for messages whose sender id is 0, 1 for the
	 * signed-in user's own messages, 2 for everyone else. It is written by createViewByType and
	 * read later in setData, so the two must run in that order for the same item.
	 */
	private int					classify             = 0;

	/**
	 * Chat process id passed in by the activity; it goes into the red-packet and sender-profile
	 * intents.
	 */
	private long	mProcessId;
	
	/**
	 * One player for the whole adapter, so starting a clip in any row stops the clip already
	 * playing.
	 */
	private MediaPlayer			mMediaPlayer         = new MediaPlayer();

	/**
	 * Holds the same context as mContext, cast to the hosting activity so setData can call
	 * getSharedPreferences on it.
	 */
	private TalkContactMessageActivity temp;
	private MsgUserInfo mMsgUserInfo;

	/**
	 * The context must be a TalkContactMessageActivity, otherwise the cast throws
	 * ClassCastException. userInfo identifies whose messages go on the right-hand side.
	 */
	public ContactMessageAdapter(Context context, List<Fayan> msgList, MsgUserInfo userInfo, long processId) {
		super(context, msgList);
		temp			= (TalkContactMessageActivity) context;
		mMsgUserInfo	= userInfo;
		mProcessId		= processId;
	}

	/**
	 * Chooses the layout by sender and records the choice in classify as a side effect. For
	 * example, if the sender id equals mMsgUserInfo.userId, the right-aligned layout is used and
	 * classify becomes 1.
	 */
	private View createViewByType(Fayan item) {
		View view = null;
		// Sender id 0 is checked first, so it gets the common layout even if the signed-in user's
		// id were also 0.
		if (Integer.valueOf("0").equals(item.getUser().getUserId())) {
			classify = 0;
			view = mInflater.inflate(R.layout.talk_item_msg_text_common, null);
		} else if (item.getUser().getUserId().equals(mMsgUserInfo.userId)) {
			classify = 1;
			view = mInflater.inflate(R.layout.talk_item_msg_text_right, null);
		} else {
			classify = 2;
			view = mInflater.inflate(R.layout.talk_item_msg_text_left, null);
		}
		return view;
	}

	/**
	 * view starts as null, so the check always passes and every call inflates a new row;
	 * convertView is never consulted. Because of this, classify always matches the item passed to
	 * setData.
	 */
	@Override
	public View bindView(int position, View convertView, android.view.ViewGroup parent) {
		View view = null;
		Fayan item = list.get(position);

		if (view == null) {
			view = createViewByType(item);
		}
		setData(item, view, position);
		return view;
	}

	/**
	 * Fills one row. Widgets are fetched through ViewHolder, the text size and avatar are applied,
	 * then setControlVisible runs before the switch so only the widgets for this fayanType stay
	 * visible. Type-specific listeners come next, followed by the shared ones.
	 */
	private void setData(final Fayan item, View convertView, int position) {
		LinearLayout listitem_layout = ViewHolder.get(convertView,R.id.contactmessage_layout);
		header			= ViewHolder.get(convertView, R.id.iv_userhead);
		username		= ViewHolder.get(convertView, R.id.tv_username);
		content 		= ViewHolder.get(convertView, R.id.tv_chatcontent);
		chatvoice 		= ViewHolder.get(convertView, R.id.tv_chatvoice);
		chatphoto 		= ViewHolder.get(convertView, R.id.iv_chatphoto);
		chatlength 		= ViewHolder.get(convertView, R.id.tv_chatlength);
		chatdistance 	= ViewHolder.get(convertView, R.id.tv_chatdistance);
		chathongbao	 	= ViewHolder.get(convertView, R.id.tv_chathongbao);
		tv_location		= ViewHolder.get(convertView, R.id.tv_location);
		iv_chatmap		= ViewHolder.get(convertView, R.id.iv_chatmap);
		rl_system		= ViewHolder.get(convertView, R.id.rl_system);
		sys_title		= ViewHolder.get(convertView, R.id.sys_title);
		sys_header		= ViewHolder.get(convertView, R.id.sys_header);
		sys_comment		= ViewHolder.get(convertView, R.id.sys_comment);

		// A nickname of exactly "{}" is shown as the signed-in user's own nickname from getUser().
		if(null != username)
		{
			if("{}".equals(item.getUser().getNickName()))
			{
				username.setText(getUser().nickName);
			}
			else {
				username.setText(item.getUser().getNickName());
			}
		}
		if (chatdistance != null) {
			// A null or exactly zero longitude or latitude counts as having no location, and the
			// distance label is hidden.
			if (item.getMyPosition().getJin() == null
					|| item.getMyPosition().getWei() == null
					|| item.getMyPosition().getJin().doubleValue() == 0
					|| item.getMyPosition().getWei().doubleValue() == 0) {
				chatdistance.setVisibility(View.GONE);
			} else {
				// Distances of 1000 m or more are shown in km. For example, 1112 m becomes 1112 ×
				// 0.001 = 1.112, formatted with df_three and followed by "km". Smaller values are
				// formatted with df and followed by "m".
				if (getDistance(item.getMyPosition().getJin().doubleValue(), item.getMyPosition().getWei().doubleValue()) >= 1000) {
					BigDecimal result = MathTool.mul(new BigDecimal(getDistance(item.getMyPosition().getJin().doubleValue(), item.getMyPosition().getWei().doubleValue())),new BigDecimal("0.001"));
					chatdistance.setText(df_three.format(result) + "km");
				} else {
					chatdistance.setText(df.format(getDistance(item.getMyPosition().getJin().doubleValue(), item.getMyPosition().getWei().doubleValue())) + "m");
				}
			}
		}
		// The chat text size comes from the "data" preferences under "content_size" and defaults
		// to 14.
		sharedata = temp.getSharedPreferences("data", Context.MODE_PRIVATE);// 获取sharedpreferences存储的数据
		//聊天文本大小
		content.setTextSize(sharedata.getFloat("content_size", 14));
		//加载头像
		if (null != header) {
			// headImg must hold at least four characters because substring(0, 4) is taken below.
			// The part before the first "_" is compared with the MD5 of the signed-in user's id,
			// yet both branches load the same way. A value starting with "http" goes to
			// ImageLoader; any other value is treated as a file name inside the signed-in user's
			// header folder.
			if(MD5Utils.MD5(String.valueOf(getUser().userId)).equals(item.getUser().getHeadImg().split("_")[0])){
				//判断是否存储在自定义的路径
				if("http".equals(item.getUser().getHeadImg().substring(0, 4)))
				{
					ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(), header, ImageLoadOptions.getPhotoOptions());
				}
				else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1; 
				Bitmap bm = BitmapFactory.decodeFile(
						FileUtils.getTalkHeaderFolder(String.valueOf(getUser().userId),999) + item.getUser().getHeadImg(), options);
				header.setImageBitmap(bm);
				}
			}
			else {
				//判断是否存储在自定义的路径
				if("http".equals(item.getUser().getHeadImg().substring(0, 4)))
				{
					ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(), header, ImageLoadOptions.getPhotoOptions());
				}
				else{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1; 
					Bitmap bm = BitmapFactory.decodeFile(
							FileUtils.getTalkHeaderFolder(String.valueOf(getUser().userId),999) + item.getUser().getHeadImg(), options);
					header.setImageBitmap(bm);
				}
			}
		}
		
		// Must run before the switch, because it hides every optional widget and re-shows only
		// those this type uses.
		setControlVisible(item.getFayanType());
		
		// fayanType selects how the JSON content is parsed: 0 and 201 are plain text, 1 is a
		// photo, 2 and 21 are voice, 101 is a red packet, 102 is a map, 301 is a room invitation
		// and 9999 is a system card. Any other value leaves the row without a body.
		switch (item.getFayanType()) {
			case 0:
				
				content.setText(item.getContent());
				if (content != null) {
					content.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
					content.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// A long-press on text opens a popup whose single action copies the
							// message. Returning true consumes the press, so the row-level
							// long-press listener does not fire.
							private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
							private_chat_dialog.setContentView(R.layout.prompt_chatmessage_text);
							if (private_chat_dialog != null) {
								private_chat_dialog.show();
							}
							WindowManager windowManager = ((Activity) mContext).getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							WindowManager.LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
							// The popup takes 90% of the screen width; on a 1080-pixel-wide
							// display that is 972.
							lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
							private_chat_dialog.getWindow().setAttributes(lp);
							TextView prompt_common_zhuanfa = (TextView) private_chat_dialog.getWindow().findViewById(R.id.prompt_common_fuzhi);
							prompt_common_zhuanfa.setOnClickListener(new View.OnClickListener() {
								@SuppressWarnings("deprecation")
								@Override
								public void onClick(View v) {
									// 得到剪贴板管理器
									ClipboardManager cmb = (ClipboardManager) mContext
											.getSystemService(Context.CLIPBOARD_SERVICE);
									// Shows the copied text as a toast and puts it on the
									// clipboard through the legacy setText API.
									AppToast.toastShortMessage(mContext, item.getContent());
									cmb.setText(item.getContent());
									private_chat_dialog.dismiss();

								}
							});

							return true;
						}
					});

				}
				break;
			case 2:{
				// The voice body is parsed once here for the label and the forward action. The tap
				// handler parses item content again when it runs.
				final ChatRoomVoice voice = GSONUtils.fromJson(item.getContent(), ChatRoomVoice.class);
				
				// The bubble widens with clip length. It starts with two spaces and adds two more
				// per second, capped at 10 seconds: a 3-second clip gives 8 spaces and a 15-second
				// clip gives 22.
				String blank = "  ";
				String space = "  ";
				int size = voice.getLength();
				if(size > 10) size = 10;
				for(int i = 0; i < size; i++)
				{
					blank += space;
				}
				chatvoice.setText(blank);
				// The label shows the uncapped length followed by two apostrophes, e.g. 15''.
				chatlength.setText(voice.getLength() + "''");
				
				// The speaker icon goes on the right side for the user's own messages and on the
				// left for others. Sender-0 rows (classify 0) get no icon.
				if (classify == 1) {
					chatvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
				} else if (classify == 2) {
					chatvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_left, 0, 0, 0);
				}

				if (chatvoice != null) {
					chatvoice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Plays the locally stored copy of the clip, not the network URL.
							ChatRoomVoice dataPackage = GSONUtils.fromJson(item.getContent(), ChatRoomVoice.class);
							playMusic(dataPackage.getLocalUrl());
						}
					});
					chatvoice.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
							private_chat_dialog.setContentView(R.layout.prompt_chatmessage_text);
							if (private_chat_dialog != null) {
								private_chat_dialog.show();
							}
							WindowManager windowManager = ((Activity) mContext).getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							WindowManager.LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
							lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
							private_chat_dialog.getWindow().setAttributes(lp);
							TextView prompt_common_zhuanfa = (TextView) private_chat_dialog.getWindow().findViewById(R.id.prompt_common_fuzhi);

							// The same popup layout is reused but relabelled, so its button
							// forwards the voice clip instead of copying text.
							prompt_common_zhuanfa.setText("转发");
							prompt_common_zhuanfa.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Forwarding goes through the share screen, carrying the
									// clip's URL and length plus the message's own process id.
									// siliao is sent as -1.
									Intent intent = new Intent(mContext, TalkGroupShareActivity.class);
									intent.putExtra("type", CharConst.TALK_LIST_TO_YUYINZHUANFA);
									intent.putExtra("processId", item.getProcessId());
									intent.putExtra("siliao", -1);
									intent.putExtra("length", voice.getLength());
									intent.putExtra("urlStr", voice.getUrl());
									mContext.startActivity(intent);
								}
							});
							return true;
						}
					});
				}
			}
				break;
			case 1:
				// Photo rows show the local thumbnail when its path is set. A missing file falls
				// through to the catch and loads the network thumbnail instead.
				ChatRoomPhoto dataPackage = GSONUtils.fromJson(item.getContent(), ChatRoomPhoto.class);
				try{
					if(dataPackage.getLocalThumUrl() != null)
					{
						FileInputStream f = new FileInputStream(dataPackage.getLocalThumUrl());
						BitmapFactory.Options options = new BitmapFactory.Options();
						BufferedInputStream bis = new BufferedInputStream(f);
						Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
						try {
							bis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						chatphoto.setImageBitmap(bm);
					}else{
						ImageLoader.getInstance().displayImage(dataPackage.getThumUrl(), chatphoto, ImageLoadOptions.getPhotoOptions());
					}
					
				}catch(FileNotFoundException e)
				{
					// Reached only when the local thumbnail path is set but opening the file
					// throws FileNotFoundException.
					ImageLoader.getInstance().displayImage(dataPackage.getThumUrl(), chatphoto, ImageLoadOptions.getPhotoOptions());
				}
				break;
			case 21:{
				// Voice rows of type 21 get the same bubble sizing and tap-to-play as type 2, but
				// no long-press forward popup.
				ChatRoomVoice zhuanfavoice = GSONUtils.fromJson(item.getContent(), ChatRoomVoice.class);

				String blank = "  ";
				String space = "  ";
				int size = zhuanfavoice.getLength();
				if(size > 10) size = 10;
				for(int i = 0; i < size; i++)
				{
					blank += space;
				}
				chatvoice.setText(blank);
				chatlength.setText(zhuanfavoice.getLength() + "''");

				if (classify == 1) {
					chatvoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chatto_voice_playing, 0);
				} else if (classify == 2) {
					chatvoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatto_voice_playing_left, 0, 0, 0);
				}

				if (chatvoice != null) {
					chatvoice.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ChatRoomVoice dataPackage = GSONUtils.fromJson(item.getContent(), ChatRoomVoice.class);
							playMusic(dataPackage.getLocalUrl());
						}
					});
				}
			}
				break;
			case 201:
				
				content.setText(item.getContent());
				break;
			case 102:
				// The location text and map icon are set only when the parsed map and its memo are
				// non-null; otherwise the widgets keep whatever the layout holds.
				ChatRoomMap map = GSONUtils.fromJson(item.getContent(), ChatRoomMap.class);
				if(map != null && map.getMemo() != null)
				{	
					tv_location.setText(map.getMemo());
					iv_chatmap.setImageResource(R.drawable.talk_icon_map);
				}
				break;
			case 101:
				// Only the packet's message text is shown here; the packet id is read again from
				// content when the label is tapped.
				ChatRoomRedPaper redpaper = GSONUtils.fromJson(item.getContent(), ChatRoomRedPaper.class);
				if(redpaper != null && redpaper.getMessage() != null)
				{	
					chathongbao.setText(redpaper.getMessage());
				}
				break;
			case 301:
				// The click joins the room named in the message on behalf of the user reading it.
				final ChatRoomDoor door03 = GSONUtils.fromJson(item.getContent(), ChatRoomDoor.class);
				content.setText(door03.getMemo());
				if(door03 != null && door03.getMemo() != null)
				{	
					content.setText(door03.getMemo());
					content.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The room's id is passed as the chat process id to join, together
							// with the signed-in user's id.
							gotoDoor(door03.getRoom().getId(), getUser().userId);
						}
					});
				}
				break;
			case 9999:{
				// System cards fill the title, text and image from the parsed SystemInfo; the
				// card's link is used only by the rl_system tap handler below.
				SystemInfo info = GSONUtils.fromJson(item.getContent(), SystemInfo.class);
				sys_title.setText(info.getTitle());
				sys_comment.setText(info.getText());
				ImageLoader.getInstance().displayImage(info.getImg(), sys_header, ImageLoadOptions.getPhotoOptions());
			}
					break;
			default:
				break;
		}
		if(chatphoto != null)
		{
			// Attached whenever the layout has a photo view, whatever the type. The tap parses
			// content as ChatRoomPhoto and opens the viewer with both URLs.
			chatphoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatRoomPhoto dataPackage = GSONUtils.fromJson(item.getContent(), ChatRoomPhoto.class);
					Intent intent = new Intent(mContext,TalkNetPhotoActivity.class);
					intent.putExtra("imgurl", dataPackage.getUrl());
					intent.putExtra("localImgurl", dataPackage.getLocalUrl());
					// The staff extra is the suffix getPathSuffix derives from the local image
					// path.
					intent.putExtra("staff", getPathSuffix(dataPackage.getLocalUrl()));
					mContext.startActivity(intent);
				}
			});
		}
		if(iv_chatmap != null)
		{
			iv_chatmap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, TalkGeocoderActivity.class);
					// The map screen receives the raw JSON content and parses it itself.
					intent.putExtra("mapInfo", item.getContent());
					mContext.startActivity(intent);
				}
			});
		}
		
		if(chathongbao != null)
		{
			chathongbao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ChatRoomRedPaper redpaper = GSONUtils.fromJson(item.getContent(), ChatRoomRedPaper.class);
					Intent intent = new Intent(mContext, TalkRedPaperOpenActivity.class);
					// The red packet is opened for the signed-in user within this adapter's
					// process, using the packet id parsed when the label is tapped.
					intent.putExtra("userid", getUser().userId);
					intent.putExtra("ChatProcessId", mProcessId);
					intent.putExtra("RedPacketId", redpaper.getId());
					mContext.startActivity(intent);
				}
			});
		}
		
		if(rl_system != null)
		{
			rl_system.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SystemInfo info = GSONUtils.fromJson(item.getContent(), SystemInfo.class);
					// The system card's link and title are handed to SchemeUtil, which decides how
					// the link is opened.
					SchemeUtil.startSchemeIntentAndHtml(mContext, info.getLink(), info.getTitle());
				}
			});
		}
		// Returns false, so a long-press on the row background is not consumed.
		listitem_layout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				return false;
			}
		});
		// The empty listener makes the row background clickable without any action.
		listitem_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
			}
		});

		// Avatars of other senders open a conversation with that sender within this process. The
		// user's own avatar (classify 1) gets no listener.
		if (classify != 1 && header != null) {
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TalkStartTalkingActivity.class);
					intent.putExtra("ChatProcessId",mProcessId);
					intent.putExtra("userid", item.getUser().getUserId());
					mContext.startActivity(intent);
				}
			});
		}
	}

	
	/**
	 * Asks the chat server to add uid to the given chat process. A State of 1 in the reply opens
	 * that conversation; any other state shows the server's CustomMessage as a notice. The base
	 * adapter's dialog, if set, is shown while the request runs.
	 */
	private void gotoDoor(long ChatProcessId,int uid) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "加入聊天");
		// Every value is JSON-encoded before posting, so the numbers are sent as their JSON text.
		params.put("ChatProcessId", GSONUtils.toJson(ChatProcessId));
		params.put("userid", GSONUtils.toJson(uid));
		
		HttpUtil.post("http://chat.api.example/" , params, new TextHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/",throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				
				TypeToken<Message<ChatProcess>> token = new TypeToken<Message<ChatProcess>>() {};
				Message<ChatProcess> dataPackage = GSONUtils.fromJson(data, token);
				// The reply is parsed into Message<ChatProcess>; a State of 1 means the join
				// succeeded and Body holds the process to open.
				if(dataPackage.State == 1)
				{
					Intent intent = new Intent(mContext, TalkContactMessageActivity.class);
					// The process id is passed as a String extra, not a long.
					intent.putExtra("processId", String.valueOf(dataPackage.Body.getId()));
					mContext.startActivity(intent);
				}
				else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// onStart and onFinish bracket the request, so the progress dialog is dismissed
				// after either success or failure.
				if(dialog != null) dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog != null) dialog.dismiss();
			}
		});
	}
	
	/*
	 * 播放本地语音
	 */
	private void playMusic(String name) {
		try {
			// Stop and reset must come before setDataSource, because MediaPlayer accepts a new
			// source only from its idle state.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.reset(); // 把各项参数恢复到初始状态

			mMediaPlayer.setDataSource(name);
			// prepare blocks the calling thread until the file is ready. Any failure, such as a
			// null or missing path, is caught below and only printed.
			mMediaPlayer.prepare(); // 进行缓冲
			mMediaPlayer.start();
			// 监听播放是否完成
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides every optional widget that exists, then shows the ones for the given type. The cases
	 * without null checks (0, 1, 2, 21, 201, 301, 9999) require the inflated layout to contain
	 * those views.
	 */
	private void setControlVisible(int type){
		if(null != content) content.setVisibility(View.GONE);
		if(null != rl_system) rl_system.setVisibility(View.GONE);
		if(null != tv_location) tv_location.setVisibility(View.GONE);
		if(null != chatphoto) chatphoto.setVisibility(View.GONE);
		if(null != chathongbao) chathongbao.setVisibility(View.GONE);
		if(null != iv_chatmap) iv_chatmap.setVisibility(View.GONE);
		if(null != chatvoice && null != chatlength){chatvoice.setVisibility(View.GONE);chatlength.setVisibility(View.GONE);};
		// Types 0, 201 and 301 share the text view; 2 and 21 share the voice bubble and length
		// label; 102 shows both the location text and the map icon.
		switch (type) {
		case 0:
			content.setVisibility(View.VISIBLE);
			break;
		case 2:
			chatvoice.setVisibility(View.VISIBLE);
			chatlength.setVisibility(View.VISIBLE);
			break;
		case 1:
			chatphoto.setVisibility(View.VISIBLE);
			break;
		case 21:
			chatvoice.setVisibility(View.VISIBLE);
			chatlength.setVisibility(View.VISIBLE);
			break;
		case 9999:
			rl_system.setVisibility(View.VISIBLE);
			break;
		case 201:
			content.setVisibility(View.VISIBLE);
			break;
		case 102:
			if(null != tv_location) tv_location.setVisibility(View.VISIBLE);
			if(null != iv_chatmap) iv_chatmap.setVisibility(View.VISIBLE);
			break;
		case 101:
			if(null != chathongbao) chathongbao.setVisibility(View.VISIBLE);
			break;
		case 301:
			content.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
	/**
	 * Flat-earth approximation in metres. Degree differences are scaled by πR/180, and the
	 * longitude term is also multiplied by the cosine of the mean latitude; the two legs are then
	 * combined with hypot.
	 */
	public static double getDistance(double longt1, double lat1, double longt2,
			double lat2) {
		double PI = 3.141592653589793;
		double R = 6.371229E06;
		double x, y, distance;
		// Worked example on the equator: a longitude difference of 0.01° gives x ≈ 0.01 × 111198.9
		// ≈ 1112.0 and y = 0, so the method returns 1112.
		x = (longt2 - longt1) * PI * R
				* Math.cos(((lat1 + lat2) / 2 * PI / 180)) / 180;
		y = (lat2 - lat1) * PI * R / 180;
		distance = Math.hypot(x, y);// 得到的单位是m
		// Rounded to whole metres but returned as a double.
		return Math.round(distance);
	}

	/*
	 * 与自己当前位置之间的距离
	 */
	public static double getDistance(double longt1, double lat1) {
		// Measures from the given point to the device's current position held in GlobalPosition,
		// passed as longitude then latitude.
		return getDistance(longt1, lat1, GlobalPosition.getJin(),
				GlobalPosition.getWei());
	}
	
	
	/**
	 * Posts a forward-voice request for the signed-in user into the given chat process, sending
	 * the clip URL and its length. Only a failed state produces feedback, shown as a notice with
	 * the server's CustomMessage.
	 */
	private void sendVoice(long ChatProcessId,String urlStr,int length)
	{
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "转发语音");
		params.put("userid",  GSONUtils.toJson(getUser().userId));
		params.put("ChatProcessId", GSONUtils.toJson(ChatProcessId));
		params.put("url",  GSONUtils.toJson(urlStr));
		params.put("length",  GSONUtils.toJson(length));

		HttpUtil.post("http://chat.api.example/" , params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://chat.api.example/",throwable);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// Any state other than 1 counts as failure; success needs no further handling.
				if(dataPackage.State != 1)
				{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
					return;
				}
			}
		});
		
	}
}
