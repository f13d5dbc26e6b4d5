/*
 * Runs a live video room screen. On creation it connects the external audio and video modules to
 * the media APIs, shows the local camera preview full screen and enters the room on a background
 * thread. Conference callbacks in EnterConfApiCallbackSub either act at once or post messages to
 * mLocalHandler. Its receiveMessage then adds or removes members, redraws small video windows,
 * links anchors from other rooms and refreshes the traffic HUD every 500 ms. Small windows come
 * from four slot descriptors in mLocalSeiList, which are built only after a successful room entry,
 * and every shown window is tracked in mShowingDevices by device id.
 */
package com.alvinor.mtbs.seeding.guoshi.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.audiocore.AudioDecoderModuleCallback;
import com.bribetix.audiocore.ExternalAudioProcessCallback;
import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.UserDeviceConfig;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.VideoStatReportCallback;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;
import com.alvinor.mtbs.seeding.guoshi.adapter.MyClickListener;
import com.alvinor.mtbs.seeding.guoshi.adapter.UserListViewAdapter;
import com.alvinor.mtbs.seeding.guoshi.broadcast.HeadsetPlugReceiver;
import com.alvinor.mtbs.seeding.guoshi.callback.EnterConfApiCallbackImpls;
import com.alvinor.mtbs.seeding.guoshi.entity.DisplayDevice;
import com.alvinor.mtbs.seeding.guoshi.entity.EnterUserInfo;
import com.alvinor.mtbs.seeding.guoshi.entity.VideoCusSei;
import com.alvinor.mtbs.seeding.guoshi.entity.VideoSei;
import com.alvinor.mtbs.seeding.guoshi.ijkmedia.ShowDataInfoLayout;
import com.alvinor.mtbs.seeding.guoshi.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkVideoFragment extends BaseFragment implements ExternalAudioProcessCallback, VideoStatReportCallback,AudioDecoderModuleCallback
{
	private static final String TAG = "LinkVideoFragment";
	/**
	 * Key under which the local preview's small window is stored in mShowingDevices.
	 * mLocalSurfaceInfo is built with it, and the SEI handler and resendSei compare against it to
	 * tell the local preview from remote windows.
	 */
	private static final String LOCAL_SURFACE_DEVICE_ID = "1002";

	private View mview;

	private ImageView mImageSwitchCamera;
	private ImageView mImageFlash; 
	private ImageView mImageInfo;
	private ImageView mImageMagic;
	private ImageView mImageUserList;
	private ImageView mImageLinkSet;
	private ImageView mVideoMode;
	private ImageView mApplySpeak;
	private TextView mLocalInfoHouse;
	private TextView mLocalInfoUser;
	private RelativeLayout mRlNoShowLocal;
	private RelativeLayout mHudRl;
	private ShowDataInfoLayout mShowDataInfoLayout;
	
	 /**
	  * Registered in onCreateView and unregistered in onDestroy. Together with the Bluetooth
	  * check, its isHeadSetPluged result decides whether the speakerphone is switched on.
	  */
	 HeadsetPlugReceiver headsetPlugReceiver ;
	
	private boolean fbeautify = false;

	private RelativeLayout mllRemoteMaster;
	private LinearLayout mllEnterUserList;
	private LinearLayout mRllink_anchor_set;
	private EditText mEtAnchorID;
	private EditText mEtSessionID;
	
	private SeekBar beauty_seekBar;
	
	Button mBtUnLink;
	Button mBtLink;
	Button mBtCloseDialog;

	private FrameLayout mllRemoteVideoLayout;
	private UserListViewAdapter uListViewAdapternew;
	/**
	 * Created in onCreateView with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that builds the view. Every message that conference callbacks post here
	 * therefore runs receiveMessage on that thread.
	 */
	protected LocalHandler mLocalHandler;
	protected Handler mHandler;//消息处理类主要用于UI显示
	private Context mContext;
	
	private View.OnClickListener ImageLinkSetClickListener = new ImageConfigLinkListener();
	private View.OnClickListener BtnLinkClickListener = new BtnLinkListener();
	private View.OnClickListener BtnCloseDialogClickListener = new BtnCancleListener();
	private View.OnClickListener BtnUnLinkClickListener = new BtnUnLinkListener();

	/**
	 * Set true only when onEnterRoom reports this user as host. It gates surface position
	 * reporting, skips incoming SEI layouts and enables the speak-grant row clicks.
	 */
	private boolean mBhost;
	/**
	 * Host user id as a decimal string. It is set in onEnterRoom for a local host or in
	 * onMemberEnter for a remote one, and is parsed with Long.valueOf in addDeviceList and the SEI
	 * handler, which throws while it is still null.
	 */
	private String mHostUserId;
	private String mUserId;
	private String mConfId;
	private int mRoleId;
	private int mPort;
	private String mIp;
	/**
	 * Width and height of the local preview view, measured in onEnterRoom and zero until then.
	 * Slot sizes and all position ratios in resendSei and getRemoteViewParentLayout(VideoSei) are
	 * relative to these values.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private EnterConfApiCallbackSub mEnterConfApiCallbackSub = new EnterConfApiCallbackSub();
	private SurfaceView mLocalSurfaceView;
	private LinearLayout toollist = null;
	private View.OnClickListener HudinfoClickListener = new HudInfoListener();
	/**
	 * Holds the result of startRecordMix, so onDestroy stops the record mix only when it was
	 * actually started.
	 */
	private boolean mAudioDecode = false;
	private SeekBar mDelaySeekBar;
	private TextView mDelayValue;

	private EnterUserInfo mLocalSurfaceInfo = new EnterUserInfo(LOCAL_SURFACE_DEVICE_ID);
	/**
	 * Backing list of UserListViewAdapter. AddListData keeps at most one entry per member id. The
	 * list is created in initListView and is null before that.
	 */
	private List<EnterUserInfo> listData=null;
	/**
	 * Anchors from other rooms that are currently linked. The MSG_TYPE_ADD_OTHER_AUTHOR handling
	 * keeps their ids unique.
	 */
	private List<EnterUserInfo> mOtherAuthors = new ArrayList<EnterUserInfo>();
	/**
	 * Four small-window slots built in onEnterRoom. While the list is empty, every slot lookup
	 * returns null and no small window is added.
	 */
	private List<VideoCusSei> mLocalSeiList = new ArrayList<>();
	/**
	 * Maps a device id to its shown small window. A ConcurrentHashMap lets the SEI handler remove
	 * entries through adJust calls while it is iterating, without a
	 * ConcurrentModificationException.
	 */
	private ConcurrentHashMap<String, DisplayDevice> mShowingDevices = new ConcurrentHashMap<>();

	/**
	 * Message codes dispatched by receiveMessage. They are posted by conference callbacks, the
	 * link buttons and the HUD timer.
	 */
	public static final int MSG_TYPE_MEMBERENTER = 0;
	public static final int MSG_TYPE_MEMBEREXIT = 1;
	public static final int MSG_TYPE_UPDATE_HUDINFO = 2;
	public static final int MSG_TYPE_ENABLE_KICKICON = 3;
	public static final int MSG_TYPE_UPDATE_SEI = 6;
	public static final int MSG_TYPE_ADD_OTHER_AUTHOR = 7;
	public static final int MSG_TYPE_REMOVE_OTHER_AUTHOR = 8;	
	/**
	 * Each of these three flags mirrors the visibility of the panel it toggles and flips on every
	 * click.
	 */
	boolean enterlist = false;
	boolean anchordialog = false;
	boolean hudVisibal = false;
	/**
	 * Fixed when the fragment object is constructed. SpeackControl measures its 5-second
	 * pending-request window from this instant, and no code here resets it.
	 */
	Date curdt = new Date();
	/**
	 * bapplySpeak and releaseSpeak mark a pending speak request or release. grantSpeak records
	 * whether this user holds speak permission, and benterroom whether room entry succeeded.
	 * SpeackControl reads all four.
	 */
	private  boolean bapplySpeak = false;
	private  boolean releaseSpeak = false;
	private  boolean grantSpeak = false;
	private  boolean benterroom = false;
	/**
	 * HUD refresh period in milliseconds. It is also the divisor that getHudInfo uses to turn byte
	 * deltas into per-second rates.
	 */
	private long hudinfo_interval = 500;
	/**
	 * Byte totals from the previous HUD sample. Because they are static, they outlive the
	 * fragment, so a recreated fragment computes its first rates against the last totals seen.
	 */
	private static long historyVideoTotalSendBytes = 0;
	private static long historyAudioTotalSendBytes = 0;
	private static long historyVideoTotalReceiveBytes = 0;
	private static long historyAudioTotalReceiveBytes = 0;
	
	/**
	 * Views are looked up before initEvent attaches listeners to them, and before initData moves
	 * the preview into mllRemoteMaster and starts entering the room.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		mview=inflater.inflate(R.layout.fragment_linkvideo, null);
		mContext = getActivity();
		registerHeadsetPlugReceiver();
		initButton();
		initImage();
		initEditText();
		initSeekBar();
		initLayout();
		initListView();
		initEvent();
		initData();
		// Seeds the static baselines while they are still zero, so the first HUD tick measures a
		// delta rather than a whole cumulative total.
		resetHudInfo();
		mLocalHandler = new LocalHandler();
		// Schedules the first HUD refresh one interval from now. Each handling of
		// MSG_TYPE_UPDATE_HUDINFO then schedules the next one.
		mLocalHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE_HUDINFO, hudinfo_interval);
		
		return mview;
	}
	private void initButton(){
		mBtUnLink = (Button)mview.findViewById(R.id.button_unlink);
		mBtUnLink.setOnClickListener(BtnUnLinkClickListener);
	
		mBtLink = (Button)mview.findViewById(R.id.button_link);
		mBtLink.setOnClickListener(BtnLinkClickListener);
		
		mBtCloseDialog = (Button)mview.findViewById(R.id.button_closedialog);
		mBtCloseDialog.setOnClickListener(BtnCloseDialogClickListener);
	
	}
	
	private void initEditText(){
		mEtAnchorID = (EditText)mview.findViewById(R.id.et_anchorid);
		mEtSessionID = (EditText)mview.findViewById(R.id.et_sessionid);
	}
	
	private void initImage(){
		mImageSwitchCamera  = (ImageView)mview.findViewById(R.id.imagereload);	
		mImageFlash  = (ImageView)mview.findViewById(R.id.imageflash);	
		mImageInfo  = (ImageView)mview.findViewById(R.id.imageinfo);	
		mImageMagic  = (ImageView)mview.findViewById(R.id.imagebeautyface);
		mApplySpeak =  (ImageView)mview.findViewById(R.id.imageapplySpeak);
		mImageUserList =  (ImageView)mview.findViewById(R.id.imageUserList);
		mImageLinkSet = (ImageView) mview.findViewById(R.id.imageLinkOtherAnchor);
		mVideoMode = (ImageView) mview.findViewById(R.id.videomode);
		mLocalInfoHouse = (TextView) mview.findViewById(R.id.link_video_localinfo_house);
		mLocalInfoUser = (TextView) mview.findViewById(R.id.link_video_localinfo_user);
		mRlNoShowLocal = (RelativeLayout) mview.findViewById(R.id.rl_not_show_local);
		mImageLinkSet.setOnClickListener(ImageLinkSetClickListener);
		mImageUserList.setOnClickListener(ImageLinkSetClickListener);
		mApplySpeak.setOnClickListener(ImageLinkSetClickListener);
		mImageSwitchCamera.setOnClickListener(ImageLinkSetClickListener);
		mImageFlash.setOnClickListener(ImageLinkSetClickListener);
		mImageInfo.setOnClickListener(ImageLinkSetClickListener);
		mImageMagic.setOnClickListener(ImageLinkSetClickListener);
		mVideoMode.setOnClickListener(ImageLinkSetClickListener);
		mRllink_anchor_set = (LinearLayout)mview.findViewById(R.id.link_anchor_set);
		mEtAnchorID = (EditText)mview.findViewById(R.id.et_anchorid);
		mEtSessionID = (EditText)mview.findViewById(R.id.et_sessionid);
		beauty_seekBar = (SeekBar)mview.findViewById(R.id.beauty_seekBar);
		
		
	}
	
	/**
	 * Listens only for wired headset plug events. The receiver is bound to the host activity,
	 * which must be attached because getActivity is dereferenced here.
	 */
	private void registerHeadsetPlugReceiver() {
		headsetPlugReceiver =  new HeadsetPlugReceiver(getActivity());;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(Intent.ACTION_HEADSET_PLUG);
	    getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
	}
	private void initEvent(){
		beauty_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Divides progress by 100 to get the beauty amount, so progress 50 sends 0.5.
				float a = (float)progress/100.0f;
				 MyVideoApi.getInstance().setAmount(a);
			}
		});
	}
	private void initSeekBar(){
		beauty_seekBar = (SeekBar)mview.findViewById(R.id.beauty_seekBar);
		
		//设置SeekBar改变的监听事件
		
		mDelaySeekBar = (SeekBar)mview.findViewById(R.id.delay_seekBar);
		mDelayValue = (TextView)mview.findViewById(R.id.delay_value);
		mDelayValue.setText( 0 + "");
		
		mDelaySeekBar = (SeekBar)mview.findViewById(R.id.delay_seekBar);
		mDelaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Progress is offset by 300. For example, progress 0 sends -300, 300 sends 0 and
				// 450 sends 150.
				int delayValue = progress - 300;
				mDelayValue.setText(delayValue + "");
				// Only the first member in listData receives the adjustment. With an empty list
				// nothing is sent, although the label still updates.
				if (listData.size() > 0){
					EnterUserInfo userInfo = listData.get(0);
					EnterConfApi.getInstance().adjustRemoteAudioParam(userInfo.getId(),delayValue);
				}
			}
	    }); 
		
	}
	
	
	private void initLayout(){
		toollist = (LinearLayout) mview.findViewById(R.id.toollist);
		
		mllRemoteMaster = (RelativeLayout)mview.findViewById(R.id.remoteViewContainer);
		mllRemoteVideoLayout = (FrameLayout) mview.findViewById(R.id.remote_parent_layout);
		
		mllEnterUserList = (LinearLayout)mview.findViewById(R.id.enter_userlist);
		
		mRllink_anchor_set = (LinearLayout)mview.findViewById(R.id.link_anchor_set);
		
		mHudRl = (RelativeLayout)mview.findViewById(R.id.layout_hud);
		mHudRl.setOnClickListener(HudinfoClickListener);
		// The HUD starts hidden, which matches hudVisibal being false. switchHudStatus toggles
		// both together.
		mHudRl.setVisibility(View.INVISIBLE);
		mShowDataInfoLayout = (ShowDataInfoLayout) mview.findViewById(R.id.sl_data_info);

	}
	
	private void initListView()
	{		
		ListView listView = (ListView)mview.findViewById(R.id.ulistView);
		listData = new ArrayList<EnterUserInfo>();	
		// The adapter shares listData by reference, so every change to the list is followed by
		// notifyDataSetChanged. Row clicks go to camListener and pListener.
		uListViewAdapternew = new UserListViewAdapter(getActivity(),listData,camListener,pListener);
		listView.setAdapter(uListViewAdapternew);

	}
	
	//shows the local preview in a free small window, or removes it from there
	private void adJustLocalSurfaceDisplay(boolean isVisibile){
		
		if (!isVisibile){
			DisplayDevice mLocalDisplayDevice = mShowingDevices.remove(LOCAL_SURFACE_DEVICE_ID);

			// Frees the slot whose index equals the container's tag, which
			// getRemoteViewParentLayout set, so a later window can reuse that slot.
			for (int i = 0; i < mLocalSeiList.size(); i++) {
				VideoCusSei videoCusSei = mLocalSeiList.get(i);
				if (videoCusSei.mIndex == ((Integer)mLocalDisplayDevice.getDisplayView().getTag())){
					videoCusSei.mIsUsing = false;
					break;
				}
			}
			mllRemoteVideoLayout.removeView(mLocalDisplayDevice.getDisplayView());
			// The preview is still a child of the container removed above. showLocalSurface
			// detaches it from there and parks it as a 1x1 view.
			showLocalSurface(false, mllRemoteVideoLayout);

		}else{
			ViewGroup mRemoteChildLayout = getRemoteViewParentLayout();
			SurfaceView view = MyVideoApi.getInstance().getLocalSurfaceView();
			view.setZOrderMediaOverlay(true);
			// With no free slot, because all four are in use or none are built yet, the preview is
			// not moved. Its z-order has nevertheless already been raised above.
			if (mRemoteChildLayout != null)
			{
				showLocalSurface(true, mRemoteChildLayout);
				TextView mInfoID = getSurfaceInfoView(String.valueOf(mLocalSurfaceInfo.getId()));
				mRemoteChildLayout.addView(mInfoID);
				mllRemoteVideoLayout.addView(mRemoteChildLayout);
				mShowingDevices.put(LOCAL_SURFACE_DEVICE_ID,new DisplayDevice(mRemoteChildLayout, mLocalSurfaceInfo));
			}
		}
	
	}
	private void adJustRemoteMasterDisplay(long userid, String deviceid){
		// Clearing the full-screen container also detaches the local preview that initData placed
		// there.
		mllRemoteMaster.removeAllViews();
		SurfaceView view = getRemoteView(deviceid);
		if (view != null){
			// The surface callback reports mix positions when the surface is created or destroyed,
			// and only when this user is host.
			view.getHolder().addCallback(new RemoteSurfaceViewCb(view, userid, deviceid));
			// Set as not a media overlay, so this full-screen video stays beneath the small
			// windows, which all set overlay to true.
			view.setZOrderMediaOverlay(false);
			view.setVisibility(View.VISIBLE);
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null){
				parent.removeView(view);
			}
			
			mllRemoteMaster.addView(view);
			EnterConfApi.getInstance().openDeviceVideo(userid, deviceid);

		}
		
		
		   uListViewAdapternew.notifyDataSetChanged();
		   Log.e("order","mBhost");
		    // For a viewer, the local preview detached above is parked as a 1x1 view, so the
		    // host's video fills the container.
		    if (mBhost){
			
		    }else{
		    	showLocalSurface(false, mllRemoteMaster);
		    	
		    }
		
		
		
	}
	private void adJustRemoteViewDisplay(boolean isVisibile, EnterUserInfo info){
		
		String deviceID = info.getDevice();
		if (isVisibile){
			// The open flag is set before a slot is looked up. It therefore stays true even when
			// no slot is free and nothing is shown.
			info.setVopen(true);
			ViewGroup mRemoteChildLayout = getRemoteViewParentLayout();
			SurfaceView mRemoteSurfaceView = getRemoteView(deviceID);
			if (mRemoteChildLayout != null){
				mRemoteSurfaceView.getHolder().addCallback(new RemoteSurfaceViewCb(mRemoteSurfaceView, info.getId(), info.getDevice()));
				mRemoteSurfaceView.setZOrderMediaOverlay(true);
				mRemoteSurfaceView.setVisibility(View.VISIBLE);
				ViewGroup parent = (ViewGroup) mRemoteSurfaceView.getParent();
				if (parent != null){
					parent.removeView(mRemoteSurfaceView);
				}
				
				// Inserted at index 0 so that the id label added next is drawn above the video
				// inside the FrameLayout.
				mRemoteChildLayout.addView(mRemoteSurfaceView, 0);
				TextView mInfoID = getSurfaceInfoView(String.valueOf(info.getId()));
				mRemoteChildLayout.addView(mInfoID);
				mllRemoteVideoLayout.addView(mRemoteChildLayout);
				// Keyed by device id. camListener uses whether this entry exists to choose between
				// showing and hiding.
				mShowingDevices.put(deviceID,new DisplayDevice(mRemoteChildLayout, info));
				EnterConfApi.getInstance().openDeviceVideo(info.getId(), deviceID);

			}
			
		}else{
			info.setVopen(false);
			
			// If the device was not shown, hiding only clears the open flag; no view, playback or
			// video channel is touched.
			DisplayDevice mRemoteDisplayDevice = mShowingDevices.remove(deviceID);
			if (mRemoteDisplayDevice != null){
				for (int i = 0; i < mLocalSeiList.size(); i++) {
					VideoCusSei videoCusSei = mLocalSeiList.get(i);
					if (videoCusSei.mIndex == ((Integer)mRemoteDisplayDevice.getDisplayView().getTag())){
						videoCusSei.mIsUsing = false;
						break;
					}
				}
				mllRemoteVideoLayout.removeView(mRemoteDisplayDevice.getDisplayView());
				MyVideoApi.getInstance().stopPlay(info.getDevice());
				EnterConfApi.getInstance().closeDeviceVideo(info.getId(), info.getDevice());

			}
		}
		
	}
	//shown: local preview fills the given small window; hidden: parked as a 1x1 view
	private void showLocalSurface(boolean isShow, ViewGroup parent){
		if (mLocalSurfaceView != null){
			if (isShow){
				// Removing the preview from the parking layout first keeps addView from throwing
				// on a child that already has a parent. A preview held by any other parent must be
				// detached by the caller, as switchwindow does.
				mRlNoShowLocal.removeView(mLocalSurfaceView);
				ViewGroup.LayoutParams layoutParams = mLocalSurfaceView.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				mLocalSurfaceView.setLayoutParams(layoutParams);
				mLocalSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
				mLocalSurfaceView.setZOrderMediaOverlay(true);
				parent.addView(mLocalSurfaceView);
			}else{
				ViewGroup localParent = (ViewGroup) mLocalSurfaceView.getParent();
				if (localParent != null){
					localParent.removeView(mLocalSurfaceView);
				}
				// The 1x1 size keeps the preview attached to the layout while it occupies a single
				// pixel.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
				mLocalSurfaceView.setLayoutParams(layoutParams);
				mLocalSurfaceView.setZOrderMediaOverlay(false);
				mRlNoShowLocal.addView(mLocalSurfaceView);
			}
		}
	}

	/**
	 * Builds mix positions for every shown remote window as fractions of the measured screen size.
	 * For example, on a 1080x1920 screen a 270x480 view at (810,1440) gives x 0.75, y 0.75, w
	 * 0.25, and h 480/1920*0.9 = 0.225. z is always 1.
	 */
	private List<EnterConfApi.VideoPosRation> resendSei(){

		List<EnterConfApi.VideoPosRation> mSeis = new ArrayList<>();

		Set<Map.Entry<String, DisplayDevice>> entries = mShowingDevices.entrySet();
		Iterator<Map.Entry<String, DisplayDevice>> iterator = entries.iterator();
		while (iterator.hasNext()){
			Map.Entry<String, DisplayDevice> next = iterator.next();
			DisplayDevice value = next.getValue();
			EnterUserInfo userInfo = value.getUserInfo();
			// The local preview's entry is skipped, so only remote windows are reported.
			if (!userInfo.getDevice().equals(LOCAL_SURFACE_DEVICE_ID)){
				SurfaceView mRemoteSurfaceView = null;

				// The SurfaceView child is found by its type because the id label TextView is also
				// a child. If there were several SurfaceViews, the last one would win.
				int childCount = value.getDisplayView().getChildCount();
				for (int i = 0; i < childCount; i++) {
					if (value.getDisplayView().getChildAt(i) instanceof SurfaceView){
						mRemoteSurfaceView = (SurfaceView) value.getDisplayView().getChildAt(i);
					}
				}
				if (mRemoteSurfaceView != null){
					EnterConfApi.VideoPosRation pos = new EnterConfApi.VideoPosRation();
					int[] location = new int[2] ;
					mRemoteSurfaceView.getLocationOnScreen(location);
					pos.id = userInfo.getId();
					pos.x      =   location[0]*1.0f / mScreenWidth;
					pos.y      =   location[1]*1.0f / mScreenHeight;
					pos.w      = mRemoteSurfaceView.getWidth()  *1.0f / mScreenWidth;
					pos.h      = mRemoteSurfaceView.getHeight() *1.0f / mScreenHeight*0.9f;
					pos.z      = 1;
					mSeis.add(pos);
					Log.e("itemPosition", pos.id+"----x: "+pos.x + "--y: " + pos.y + "--w: " + pos.w + "--h: " + pos.h);
					Log.d(TAG, " | x : " + pos.x + " | y : " + pos.y + " | w : " + pos.w + " | h : " + pos.h);
				}
			}

		}

		return mSeis;

	}
	
	/**
	 * Handles MSG_TYPE_MEMBERENTER. It looks up the member's default device config, reads the
	 * defaultid attribute from its XML text and inserts or updates an EnterUserInfo in listData.
	 */
	public  boolean addDeviceList(EnterMemberInfo info)
	{
		boolean result;
		long userid = info.userid;
		boolean ishost = info.ishost;
		UserDeviceConfig devicelist = GlobalHolder.getInstance().
				getUserDefaultDevice(userid);
		// Without a device config, the member is not listed and false is returned.
		if(devicelist == null)
			result=false;
		else
		{
			String devid = devicelist.getDeviceID();
			Document document;
			try
			{
				// If parsing fails, the stack trace is printed and nothing is added, yet the
				// method still returns true.
				document = DocumentHelper.parseText(devid);
				org.dom4j.Element root = document.getRootElement();
				String defaultid = root.attributeValue("defaultid");
				EnterUserInfo userInfo = new EnterUserInfo();
				if (ishost){
					// Passes mHostUserId through Long.valueOf and back, which turns it into a
					// plain decimal string. This throws if the id is null or not numeric.
					// onMemberEnter sets the id before posting this message.
					long hostId = Long.valueOf(mHostUserId);
					mHostUserId = String.valueOf(hostId);
					userInfo.setMaster(true);
					userInfo.setVopen(true);
					// A host member's video goes straight to the full-screen container and is
					// flagged as master. camListener then does not toggle that row.
					adJustRemoteMasterDisplay(userid, defaultid);
					info.speakStatus = 3;
				} else {
					info.speakStatus = 0;
					userInfo.setMaster(false);
				}
				
				userInfo.setDevice(defaultid);
				userInfo.setId(userid);
				userInfo.setApply(false);
				AddListData(userInfo);
				
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			result=true;	
		}
		return result;
		
	}
	
	
	/**
	 * Replaces the entry with the same id or else appends one. For example, a member who enters
	 * twice keeps the first list position but carries the newer data, which also resets its apply
	 * and speak fields.
	 */
	private void AddListData(EnterUserInfo info)
	{
		
		boolean bupdate = false;
		
		for(int i =0;i< listData.size();i++){
		
			EnterUserInfo info1 = listData.get(i);	
			if (info1.getId() == info.getId())
			{
				listData.set(i, info);
				bupdate = true;
				break;
			}
			
		}
		if (!bupdate)
			listData.add(info);

		uListViewAdapternew.notifyDataSetChanged();
		

	}
	
	/**
	 * Takes the first free slot in list order. Because onEnterRoom adds slots from the bottom up,
	 * index 0, the lowest on screen, is used first. It builds a FrameLayout sized and placed from
	 * the slot, tags it with the slot index for later release and marks the slot used. It returns
	 * null when every slot is taken or none exist.
	 */
	private ViewGroup getRemoteViewParentLayout(){
		ViewGroup mRemoteChildLayout = null;
		for (int i = 0; i < mLocalSeiList.size(); i++) {
			VideoCusSei videoCusSei = mLocalSeiList.get(i);
			if (!videoCusSei.mIsUsing){
				
				Log.d(TAG, "当前用的videoCusSei index : "  + videoCusSei.mIndex);
				mRemoteChildLayout = new FrameLayout(getActivity());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoCusSei.mWidth, videoCusSei.mHeight);
				int margins = (int) getResources().getDimension(R.dimen.com_margin_small);
				params.leftMargin = videoCusSei.mLeft;
				// A small resource margin is added to the slot's top edge.
				params.topMargin = videoCusSei.mTop + margins;
				mRemoteChildLayout.setLayoutParams(params);
				mRemoteChildLayout.setTag(videoCusSei.mIndex);
				videoCusSei.mIsUsing = true;
				break ;
			}
		}
		if (mRemoteChildLayout == null){
			Log.d(TAG, "得到null, 最多显示4个远端视频...");
		}
		return mRemoteChildLayout;
	}

	/**
	 * Picks a slot by the vertical position sent by the host, not by availability. Scanning from
	 * the last slot (top 0) toward the first, it converts vsei.y to pixels and takes the first
	 * slot whose top lies within 50 px. For example, with a height of 1920, y 0.25 gives 480: slot
	 * 3 at top 0 misses and slot 2 at top 480 matches.
	 */
	private ViewGroup getRemoteViewParentLayout(VideoSei vsei){
		ViewGroup mRemoteChildLayout = null;
		float top = vsei.y * mScreenHeight;
		int startTop = 0;
		for (int i = mLocalSeiList.size() - 1; i >= 0; i--) {
			VideoCusSei videoCusSei = mLocalSeiList.get(i);
			// startTop holds the top of the slot just passed, which grows as the scan descends.
			// The test therefore also requires the target to be no higher than that slot. The SEI
			// handler frees every window before calling here, so all slots start free.
			if (startTop <= top && Math.abs(videoCusSei.mTop - top) < 50){
				Log.d("JNI_CALLBACK", "mScreenWidth : " + mScreenWidth + " | mScreenHeight : " + mScreenHeight + " | vsei.x : " + vsei.x + " | vsei.y : " + vsei.y);
				Log.d("JNI_CALLBACK", "videoCusSei.mTop : " + videoCusSei.mTop + " | top : " + top + " | mIndex : " + videoCusSei.mIndex);
				mRemoteChildLayout = new FrameLayout(getActivity());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoCusSei.mWidth, videoCusSei.mHeight);
				int margins = (int) getResources().getDimension(R.dimen.com_margin_small);
				params.leftMargin = videoCusSei.mLeft;
				params.topMargin = videoCusSei.mTop + margins;
				mRemoteChildLayout.setLayoutParams(params);
				mRemoteChildLayout.setTag(videoCusSei.mIndex);
				videoCusSei.mIsUsing = true;
				break ;
			}
			startTop = videoCusSei.mTop;
		}
		if (mRemoteChildLayout == null){
			Log.d(TAG, "VideoSei --> 得到null, 最多显示4个远端视频...");
		}
		return mRemoteChildLayout;
	}
	/**
	 * Asks the video API for the surface bound to a device id. Callers detach the surface from any
	 * earlier parent before adding it.
	 */
	private SurfaceView getRemoteView(String devID){
		return MyVideoApi.getInstance().getRemoteSurfaceView(getActivity(),devID);
	}
	/**
	 * Builds the user id label overlaid on a small window, coloured from a resource.
	 */
	private TextView getSurfaceInfoView(String text){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		int margins = (int) getResources().getDimension(R.dimen.com_margin_small);
		params.setMargins(margins, margins, margins, margins);
		TextView mInfoID = new TextView(getActivity());
		mInfoID.setTextColor(getResources().getColor(R.color.link_video_info_color));
		mInfoID.setText(text);
		
		return mInfoID;
	}
	/**
	 * Closes the member's small window, if one is shown, before removing the first entry with that
	 * id. An unknown id only refreshes the list.
	 */
	private void removeRemoteUser(long userid)
	{
		int i;
		for(i=0;i< listData.size();i++)
		{
			EnterUserInfo info = listData.get(i);
			if (info.getId() == userid)
			{
				adJustRemoteViewDisplay(false, info);
				listData.remove(i);
				break;
			}
		}

		uListViewAdapternew.notifyDataSetChanged();
	

		
	}
	
	/**
	 * Clears only the full-screen container and the member list. Small windows in
	 * mllRemoteVideoLayout and the entries of mShowingDevices are left as they are.
	 */
	private void removeAllRemoteLayout(){
		
		if (mllRemoteMaster != null){
			mllRemoteMaster.removeAllViews();
		}	
		listData.clear();
	}
	

	/**
	 * The receiver from onCreateView is unregistered first. The pending HUD refresh is then
	 * removed, so the timer does not reschedule itself after teardown.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(headsetPlugReceiver);
		super.onDestroy();
		mLocalHandler.removeMessages(MSG_TYPE_UPDATE_HUDINFO);
		removeAllRemoteLayout();
		// quitConference already removes both senders and exits the room. The removals that follow
		// repeat those sender removals.
		quitConference();
		MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalAudioModule.getInstance());

		MyVideoApi.getInstance().removeVideoSender(ExternalVideoModule.getInstance());
		MyVideoApi.getInstance().removeVideoSender(ExternalVideoModule.getInstance());
		if (mAudioDecode){
			MyAudioApi.getInstance(getActivity().getApplicationContext()).stopRecordMix();
			mAudioDecode = false;
		}
	}

	/**
	 * Seeds each baseline only while it is zero, so static values left by an earlier fragment
	 * instance are kept.
	 */
	public void resetHudInfo()
	{
		if (historyVideoTotalSendBytes == 0){
			historyVideoTotalSendBytes = ExternalVideoModule.getInstance().getTotalSendBytes();
		}
		if (historyAudioTotalSendBytes == 0){
			historyAudioTotalSendBytes = ExternalAudioModule.getInstance().getTotalSendBytes();
		}
		if (historyVideoTotalReceiveBytes == 0){
			historyVideoTotalReceiveBytes = ExternalVideoModule.getInstance().getTotalRecvBytes();
		}
		if (historyAudioTotalReceiveBytes == 0){
			historyAudioTotalReceiveBytes = ExternalAudioModule.getInstance().getTotalRecvBytes();
		}
	}
	/**
	 * Computes bytes per second from two cumulative totals sampled timeInterval ms apart. For
	 * example, 12000 more bytes after 500 ms gives 12000*1000/500 = 24000. A total below the
	 * baseline gives a negative rate.
	 */
	private long getSendRate(long lastedTotalBytes, long currentTotalBytes, long timeInterval){

		return (currentTotalBytes - lastedTotalBytes) * 1000 / timeInterval; // 1秒钟上行速率
	}
	/**
	 * Returns a map keyed by string resource ids. Upload and encode keys hold cumulative totals,
	 * while the rate and receive keys hold per-second rates against the previous sample. The new
	 * totals are then stored as the next baseline. The rates assume hudinfo_interval ms have
	 * passed since the last call.
	 */
	public HashMap<Integer, Long> getHudInfo() {
		HashMap<Integer, Long> hudInfo = new HashMap<Integer, Long>();

		long uploadVideo = ExternalVideoModule.getInstance().getTotalSendBytes(); // 发送的视频数据总量
		hudInfo.put(R.string.uploadvideo, uploadVideo);

		long uploadAudio = ExternalAudioModule.getInstance().getTotalSendBytes(); // 发送的音频数据总量
		hudInfo.put(R.string.uploadaudio, uploadAudio);

		long encodeVideo = ExternalVideoModule.getInstance().getEncodeDataSize(); // 编码后视频数据总量
		hudInfo.put(R.string.encodevideo, encodeVideo);

		long encodeAudio = ExternalAudioModule.getInstance().getEncodeDataSize(); // 编码后音频数据总量
		hudInfo.put(R.string.encodeaudio, encodeAudio);
		
		

		long uploadVideovRate = getSendRate(historyVideoTotalSendBytes, uploadVideo, hudinfo_interval);
		hudInfo.put(R.string.videorate, uploadVideovRate);
		
		long uploadAudiovRate = getSendRate(historyAudioTotalSendBytes, uploadAudio, hudinfo_interval);
		hudInfo.put(R.string.audiorate, uploadAudiovRate);

		long receiveVideo = ExternalVideoModule.getInstance().getTotalRecvBytes(); // 接收到的视频数据总量
		hudInfo.put(R.string.receivevideo, getSendRate(historyVideoTotalReceiveBytes, receiveVideo, hudinfo_interval));

		long receiveAudio = ExternalAudioModule.getInstance().getTotalRecvBytes(); // 接收到的音频数据总量
		hudInfo.put(R.string.receiveaudio, getSendRate(historyAudioTotalReceiveBytes, receiveAudio, hudinfo_interval));

		historyVideoTotalSendBytes = uploadVideo;
		historyAudioTotalSendBytes = uploadAudio;
		historyVideoTotalReceiveBytes = receiveVideo;
		historyAudioTotalReceiveBytes = receiveAudio;
		return hudInfo;
	}
	
	/**
	 * Sets up the conference API and registers the callback before quickEnterConf, so onEnterRoom
	 * and member events reach EnterConfApiCallbackSub.
	 */
	private void initData()
	{
		mBhost = false;
		EnterConfApi enterConfApi = EnterConfApi.getInstance();
		enterConfApi.setup("123", getActivity());
		enterConfApi.setEnterConfApiCallback(mEnterConfApiCallbackSub);
		ExternalVideoModule externalVideoModule = ExternalVideoModule.getInstance();
		ExternalAudioModule externalAudioModule = ExternalAudioModule.getInstance();

		MyVideoApi videoApi = MyVideoApi.getInstance();
		MyAudioApi audioApi = MyAudioApi.getInstance(getActivity().getApplicationContext());

		// Each external module calls back into its media API and each API sends through its
		// module. The fragment itself receives audio processing and video statistics callbacks.
		externalVideoModule.setExternalVideoModuleCallback(videoApi);
		externalAudioModule.setExternalAudioModuleCallback(audioApi);
		videoApi.addVideoSender(externalVideoModule);
		audioApi.addAudioSender(externalAudioModule);
		audioApi.setExternalAudioProcessCallback(this);
		videoApi.setVideoStatReportCallback(this);
		// Reads the current video config and writes it back unchanged.
		MyVideoApi.VideoConfig config = videoApi.getVideoConfig();
		videoApi.setVideoConfig(config);
		// Room, user, role, server address and RTMP URL come from static fields of SplashActivity.
		// The id and role values must be numeric, because parseInt and Long.valueOf throw
		// otherwise.
		mUserId = SplashActivity.userid;
		mConfId = SplashActivity.confid;
		mLocalInfoHouse.setText("[" + mConfId + "]");
		mLocalInfoUser.setText("[" + mUserId + "]");
		mRoleId = Integer.parseInt(SplashActivity.roleid);
		mIp = SplashActivity.ip;
		mLocalSurfaceInfo.setId(Long.valueOf(mUserId));

		// A null or empty port leaves mPort at 0.
		if (SplashActivity.port != null && !SplashActivity.port.isEmpty()){
			mPort = Integer.parseInt(SplashActivity.port);
		}
		
		// The preview first fills the full-screen container. Small windows later move it with
		// showLocalSurface.
		mLocalSurfaceView = MyVideoApi.getInstance().getLocalSurfaceView(getActivity(), getActivity().getRequestedOrientation(),null);
		mLocalSurfaceView.setZOrderMediaOverlay(false);
		ViewGroup parent = (ViewGroup) mLocalSurfaceView.getParent();
		if (parent != null){
			parent.removeView(mLocalSurfaceView);
		}
		RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLocalSurfaceView.setLayoutParams(parames);

		mllRemoteMaster.addView(mLocalSurfaceView);
		// The preview is in place before entry. onEnterRoom later reads this view's width and
		// height as the screen size for all slot and position math.
		MyVideoApi.getInstance().startPreview();

		quickEnterConf();
	}

	/**
	 * Stores the activity-side handler for toasts and room results. Button and conference
	 * callbacks send to it, so it must be set before any of them fire.
	 */
	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	/**
	 * Dispatches on msg.what and is called from mLocalHandler. Codes with no case fall to default
	 * and are ignored.
	 */
	public void receiveMessage(Message msg)
	{
		switch(msg.what)
		{
		case MSG_TYPE_MEMBERENTER:
			EnterMemberInfo info = (EnterMemberInfo)msg.obj;
			addDeviceList(info);
			break;
			
		case MSG_TYPE_MEMBEREXIT:
			long uid = (Long)msg.obj;
			removeRemoteUser(uid);
			break;	
			
		// Removing pending refreshes before posting again keeps exactly one refresh chain alive.
		case MSG_TYPE_UPDATE_HUDINFO:
			mShowDataInfoLayout.updateInfo(getHudInfo(),1);
			mLocalHandler.removeMessages(MSG_TYPE_UPDATE_HUDINFO);
			mLocalHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE_HUDINFO, hudinfo_interval);
			break;
		// Only viewers reach this case, because onSetSei posts only when not host. Every small
		// window is first torn down, which releases its slot, and the windows are then rebuilt
		// from the JSON pos array.
		case MSG_TYPE_UPDATE_SEI:
			String sei = (String) msg.obj;
			Set<Map.Entry<String, DisplayDevice>> entries = mShowingDevices.entrySet();
			Iterator<Map.Entry<String, DisplayDevice>> iterator = entries.iterator();
			while (iterator.hasNext()){
				Map.Entry<String, DisplayDevice> next = iterator.next();
				String key = next.getKey();
				DisplayDevice value = next.getValue();
				if (key.equals(LOCAL_SURFACE_DEVICE_ID)){
					adJustLocalSurfaceDisplay(false);
				}else{
					adJustRemoteViewDisplay(false, value.getUserInfo());
				}
			}
			if (uListViewAdapternew != null){
				uListViewAdapternew.notifyDataSetChanged();
			}
			
			try {
			// Expects an object whose pos array holds entries with id, x, y, w and h, each read
			// with getString. A JSONException stops the remaining entries after all windows have
			// already been cleared.
			JSONObject jsonObject = new JSONObject(sei);
			JSONArray jsonArray = jsonObject.getJSONArray("pos");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonobject2 = (JSONObject) jsonArray.get(i);
				String devid = jsonobject2.getString("id");
				float x = Float.valueOf(jsonobject2.getString("x"));
				float y = Float.valueOf(jsonobject2.getString("y"));
				float w = Float.valueOf(jsonobject2.getString("w"));
				float h = Float.valueOf(jsonobject2.getString("h"));
				
				Log.e("itemPosition_get", devid+"----x: "+x + "--y: " + y + "--w: " + w + "--h: " + h);

				long userId;
				// An id such as 1001:cam yields user 1001 from the part before the colon. An id
				// without a colon is parsed whole.
				int index = devid.indexOf(":");
				if (index > 0)
				{
					userId = Long.parseLong(devid.substring(0, index));
				} else
				{
					userId = Long.parseLong(devid);
				}
				// The host's entry is skipped, because addDeviceList already shows the host full
				// screen through adJustRemoteMasterDisplay.
				if (userId != Long.valueOf(mHostUserId))
				{
					VideoSei vsei = new VideoSei();
					vsei.x = x;
					vsei.y = y;
					vsei.w = w;
					vsei.h = h;
					// This viewer's own entry moves the local preview into a slot. Other ids are
					// matched against listData, and ids not in the list are ignored.
					if (Long.valueOf(mUserId) == userId)
					{

						switchwindow (vsei, mLocalSurfaceInfo, true);
					} else
					{
						for (int j = 0; j < listData.size(); j++)
						{
							EnterUserInfo enterUserInfo = listData.get(j);
							if ((enterUserInfo.getId() == userId))
							{
								switchwindow (vsei, enterUserInfo, false);
								break;
							}
						}

						if (uListViewAdapternew != null)
						{
							uListViewAdapternew.notifyDataSetChanged();
						}
					}
				}

			}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// A repeated id is ignored, so a second link notice for the same anchor does not open
		// another window.
		case MSG_TYPE_ADD_OTHER_AUTHOR:
			EnterUserInfo mOhterAuthor = (EnterUserInfo) msg.obj;
			boolean isExist = false;
			for (int i = 0; i < mOtherAuthors.size(); i++) {
				if (mOtherAuthors.get(i).getId() == mOhterAuthor.getId()){
					isExist = true;
					break;
				}
			}
			if (!isExist){
				mOtherAuthors.add(mOhterAuthor);
				adJustRemoteViewDisplay(true, mOhterAuthor);
			}
			break;
		// Closes the window, asks the server to unlink, then removes the anchor from mOtherAuthors
		// by equals. The shown callers post the instance taken from that list.
		case MSG_TYPE_REMOVE_OTHER_AUTHOR:
			EnterUserInfo leaveAuthor = (EnterUserInfo) msg.obj;
			adJustRemoteViewDisplay(false, leaveAuthor);
			EnterConfApi.getInstance().unlinkOtherAnchor(leaveAuthor.getSessionID(), leaveAuthor.getId(), leaveAuthor.getDevice());
			mOtherAuthors.remove(leaveAuthor);
			break;
		default:
			break;
		}
		
	}

	private class LocalHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			
			receiveMessage(msg);
		}
		
	}
	
	

	/**
	 * Parses the room and user ids, which throws on non-numeric values, and enters the room on a
	 * new thread; the result arrives through onEnterRoom. Role 1 enters as host. The server
	 * address is set only when an ip was supplied.
	 */
	private void quickEnterConf() {
		Log.e("快速入会", "快速入会开始了");

		final long sessionId = Long.parseLong(mConfId);
		final long userId = Long.parseLong(mUserId);
		if (mIp != null && !mIp.isEmpty()){
			EnterConfApi.getInstance().setServerAddress(mIp , mPort);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				EnterConfApi.getInstance().enterRoom(userId, sessionId, mRoleId == 1, SplashActivity.rtmpurl);
			}
		}).start();
	}
	/**
	 * Detaches both senders from the media APIs, then exits the room.
	 */
	private void quitConference() {
		MyVideoApi.getInstance().removeVideoSender(ExternalVideoModule.getInstance());
		MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalAudioModule.getInstance());
		EnterConfApi.getInstance().exitRoom();
	}

	/**
	 * One listener serves all toolbar icons and dispatches on the clicked view's id.
	 */
	private class ImageConfigLinkListener implements View.OnClickListener {
		/**
		 * Starts true, so the first click selects display mode 0 and later clicks alternate
		 * between 1 and 0.
		 */
		private boolean modeFit = true;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imageUserList:
					showEnterUserList();
					break;
				case R.id.imageinfo:
					switchHudStatus();
					break;
				case R.id.imageLinkOtherAnchor:
					showLinkAnchorDialog();
					break;
				case R.id.imagebeautyface:
					changebeautify();
					break;
				case R.id.imageflash:
					OpenFlash();
					break;
				case R.id.imagereload:
					switchCarmera();
					break;
				case R.id.imageapplySpeak:
					SpeackControl();
					break;
				case R.id.videomode:
					switchVideoMode();
				default:
					break;
			}


		}

		void switchVideoMode() {
			if (modeFit) {
				MyVideoApi.getInstance().setLocalDisplayMode(0);
			}else{
				MyVideoApi.getInstance().setLocalDisplayMode(1);
			}
			modeFit = !modeFit;
		}

		void switchCarmera() {
			MyVideoApi.VideoConfig config = MyVideoApi.getInstance()
					.getVideoConfig();
			// Requests the opposite of the front-camera flag in the current video config.
			MyVideoApi.getInstance().switchCarmera(!config.enabeleFrontCam);
		}

		void OpenFlash() {
			MyVideoApi.VideoConfig config = MyVideoApi.getInstance()
					.getVideoConfig();
			// Requests the opposite of the flash flag in the current video config.
			MyVideoApi.getInstance().switchFlash(!config.openflash);
		}

		/**
		 * Only shows or hides the strength bar. The amount itself is sent by the bar's progress
		 * listener set in initEvent.
		 */
		void changebeautify() {
			fbeautify = !fbeautify;

			if (fbeautify) {

				beauty_seekBar.setVisibility(View.VISIBLE);
			} else {

				beauty_seekBar.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * On a host only, surface creation and destruction send the full list of current window
	 * positions together with this device and a true or false flag. This keeps the mix in step
	 * with the on-screen layout.
	 */
	private class RemoteSurfaceViewCb implements SurfaceHolder.Callback
	{
		SurfaceView surfaceView = null;
		String devID;
		long userid;

		private RemoteSurfaceViewCb(SurfaceView view, long userid, String devId)
		{

			surfaceView = view;
			devID = devId;
			this.userid = userid;
		}


		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			if (mBhost){
				List<EnterConfApi.VideoPosRation> videoPosRations = resendSei();
				for (EnterConfApi.VideoPosRation ration : videoPosRations) {

				}
				EnterConfApi.getInstance().mixAndSetSubVideoPos(userid, devID, true, videoPosRations);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			if (mBhost){
				List<EnterConfApi.VideoPosRation> videoPosRations = resendSei();
				EnterConfApi.getInstance().mixAndSetSubVideoPos(userid, devID, false, videoPosRations);
			}

		}
	};

	/**
	 * Hides the link panel and clears its flag, so the next icon click shows the panel again.
	 */
	private class BtnCancleListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			mRllink_anchor_set.setVisibility(View.GONE);
			anchordialog = false;
		}
	}
	
	private class BtnUnLinkListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			
			 String anchorid = mEtAnchorID.getText().toString();
			
			 for (int i = 0; i < mOtherAuthors.size(); i++) {
					EnterUserInfo enterUserInfo = mOtherAuthors.get(i);
					// The isNumeric check guards Long.valueOf, so non-numeric input matches
					// nothing instead of throwing. Posting the removal delays the change to
					// mOtherAuthors until this loop over it has finished.
					if (StringUtils.isNumeric(anchorid) && enterUserInfo.getId() == Long.valueOf(anchorid)){
						Message.obtain(mLocalHandler, MSG_TYPE_REMOVE_OTHER_AUTHOR, enterUserInfo).sendToTarget();
					}
				}
			 
			 mRllink_anchor_set.setVisibility(View.GONE);
			 anchordialog = false;			
		}
	}
	
	private class BtnLinkListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			
			 String sessionid = mEtSessionID.getText().toString();
		     String anchorid = mEtAnchorID.getText().toString();
		     // Both fields must be numeric. Otherwise a toast request goes to the activity handler
		     // and the panel stays open.
		     if ((StringUtils.isNumeric(sessionid))&&(StringUtils.isNumeric(anchorid))){
		    	 
		     EnterConfApi.getInstance().linkOtherAnchor(Long.valueOf(sessionid), Long.valueOf(anchorid));
			 mRllink_anchor_set.setVisibility(View.GONE);
			 anchordialog = false;			
		}else{
			Message m = Message.obtain();
			m.what = DemoActivity.MSG_TYPE_TOAST;
			m.obj = "房间ID或主播ID有误!";
			mHandler.sendMessage(m);
			
		}
    	 
		}
	}
	
	private class HudInfoListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			switchHudStatus();
		}
	}

	/**
	 * Handles conference events. Member and anchor changes are posted to mLocalHandler for
	 * receiveMessage. onEnterRoom, kick, disconnect and the speak-permission callbacks act
	 * directly or through runOnUiThread.
	 */
	private class EnterConfApiCallbackSub extends EnterConfApiCallbackImpls
	{
		@Override
		public void onEnterRoom(int errNo, boolean isHost) {
			// errNo 0 sets up the room. Values 1 and 2 only forward a message to the activity
			// handler, and any other value does nothing.
			if (errNo == 0){
				Log.e("IllegalStateException", "onEnterRoom isHost "+isHost);
				toollist.setVisibility(View.VISIBLE);
				mImageLinkSet.bringToFront();
				mImageUserList.bringToFront();
				mImageSwitchCamera.bringToFront();
				mImageFlash.bringToFront();
				mImageInfo.bringToFront();
				mImageMagic.bringToFront();
				mVideoMode.bringToFront();
				benterroom = true;

				SurfaceView view = MyVideoApi.getInstance().getLocalSurfaceView();
				mScreenWidth = view.getWidth();
				mScreenHeight = view.getHeight();
				// Each slot is a quarter of the preview height tall with a 9:16 width, stacked
				// down the right edge. For example, a 1080x1920 preview gives 270x480 slots at
				// left 810, with tops 1440, 960, 480 and 0 for indexes 0 to 3.
				int mRemoteVideoHeight = mScreenHeight / 4;
				int mRemoteVideoWidth = mRemoteVideoHeight * 9 / 16;
				for (int i = 0; i < 4; i++) {
					VideoCusSei sei = new VideoCusSei();
					sei.mIndex = i;
					sei.mIsUsing = false;
					sei.mWidth = mRemoteVideoWidth;
					sei.mHeight = mRemoteVideoHeight;
					sei.mLeft = mScreenWidth - mRemoteVideoWidth;
					switch (i) {
						case 0:
							sei.mTop = mRemoteVideoHeight * 3;
							break;
						case 1:
							sei.mTop = mRemoteVideoHeight * 2;
							break;
						case 2:
							sei.mTop = mRemoteVideoHeight * 1;
							break;
						case 3:
							sei.mTop = 0;
							break;
						default:
							break;
					}
					// Slots are appended on each successful entry, so entering again adds four
					// more.
					mLocalSeiList.add(sei);
					Log.e("mLocalSeiList", "sei" + sei.mHeight);
				}
				Log.e("order","isHost");
				// A host requests speak permission for itself and records itself as host. A viewer
				// is shown the speak button instead.
				if (isHost) {
					EnterConfApi.getInstance().applySpeakPermission(true);
					view.setZOrderMediaOverlay(false);
					mRoleId = 1;
					mBhost = true;
					mHostUserId = mUserId;
				} else {
					mBhost = false;
					mApplySpeak.setVisibility(View.VISIBLE);
					mRoleId = 0;
				}

				// Uploading this user's own video starts for both roles.
				EnterConfApi.getInstance().uploadMyVideo(true);
				Message m = Message.obtain();
				m.what = DemoActivity.MSG_TYPE_ENTERCONF_SUCCESS;
				m.obj = "进入房间成功!";
				mHandler.sendMessage(m);

				MyAudioApi.getInstance(mContext.getApplicationContext()).setRecordMixCallback(LinkVideoFragment.this);
				mAudioDecode = MyAudioApi.getInstance(mContext.getApplicationContext()).startRecordMix("/storage/emulated/0/123.mp3",1,44100,true);
			}else if(errNo == 1){
				Message m = Message.obtain();
				m.what = DemoActivity.MSG_TYPE_ENTERCONF_TIMEOUT;
				m.obj = "进入房间超时!";
				mHandler.sendMessage(m);

			}else if(errNo == 2){
				Message m = Message.obtain();
				m.what = DemoActivity.MSG_TYPE_ENTERCONF_FAILED;
				m.obj = "进入房间失败!";
				mHandler.sendMessage(m);
			}
		}

		@Override
		public void onExitRoom() {
			benterroom = false;
			bapplySpeak = false;
			// Clears the entry and pending-request flags and withdraws speak permission.
			EnterConfApi.getInstance().applySpeakPermission(false);

		}

		/**
		 * A host member's arrival sets mHostUserId before the message is posted, which
		 * addDeviceList relies on. Audio goes to the speaker unless a wired or Bluetooth headset
		 * is connected.
		 */
		@Override
		public void onMemberEnter(long sessionId, long userid, String deviceInof, boolean isHost, int spearkStatus)
		{
			EnterMemberInfo info = new EnterMemberInfo();
			if(isHost){
				mRoleId = 0;
				mHostUserId = String.valueOf(userid);

				if(mContext != null){
					AudioManager manager = (AudioManager) mContext
							.getSystemService(Context.AUDIO_SERVICE);
					if((!headsetPlugReceiver.isHeadSetPluged())&&(!isBluetoothHeadsetPluged())){   	 
						manager.setSpeakerphoneOn(true);
					}else{
						manager.setSpeakerphoneOn(false);
					}
				}
			}

			info.ishost = isHost;
			info.speakStatus = spearkStatus;
			info.userid = userid;
			Message m = Message.obtain();
			m.what = MSG_TYPE_MEMBERENTER;
			m.obj = info;
			mLocalHandler.sendMessage(m);
			
		};

		@Override
		public void onMemberExit(long sessionId, long userid) {
			// Stops playback for the device named by the user id right away. List and window
			// cleanup then runs in receiveMessage.
			String devID = "" + userid;
			MyVideoApi.getInstance().stopPlay(devID);
			Message m = Message.obtain();
			m.what = MSG_TYPE_MEMBEREXIT;
			m.obj = userid;
			mLocalHandler.sendMessage(m);
		};

		@Override
		public void onSetSei(long userId, String sei) {
			// Hosts ignore incoming layouts, because they produce layouts themselves through
			// resendSei.
			super.onSetSei(userId, sei);
			if(!mBhost){
				Log.e("itemPosition", "userId: "+userId+"----sei: " + sei);
				Message.obtain(mLocalHandler, MSG_TYPE_UPDATE_SEI, sei).sendToTarget();
			}
		}

		/**
		 * Being kicked out and being disconnected both send MSG_TYPE_KICKOUT_SELF to the activity
		 * handler with a reason text.
		 */
		@Override
		public void onKickedOut(long sessionId, long operUserId, long userId, int reason) {
			Log.e("VideoActivity", "operUserId : " + operUserId + " | reason : " + reason);
			Message m = Message.obtain();
			m.what = DemoActivity.MSG_TYPE_KICKOUT_SELF;
			m.obj = "KickedOut！ reason :  " + reason;
			mHandler.sendMessage(m);
		}

		@Override
		public void onDisconnected(int errNo) {
			Log.e("VideoActivity", "onDisconnected " + errNo);
			Message m = Message.obtain();
			m.what = DemoActivity.MSG_TYPE_KICKOUT_SELF;
			m.obj = "onDisconnected！";
			mHandler.sendMessage(m);
		}

		@Override
		public void onAnchorEnter(long sessionId, long userId, String devID, int error) {
			// A non-zero error is only logged, and no window is opened.
			if (error == 0){

				EnterUserInfo mOhterAuthor = new EnterUserInfo();
				mOhterAuthor.setDevice( devID);
				mOhterAuthor.setId(userId);
				mOhterAuthor.setSessionID(sessionId);
				Message.obtain(mLocalHandler, MSG_TYPE_ADD_OTHER_AUTHOR, mOhterAuthor).sendToTarget();
			}else{
				Log.d(TAG, "连麦其他主播失败 , error : " + error);
			}
		}

		@Override
		public void onAnchorExit(long sessionId, long userId) {
			// Posts a removal for each matching entry. The removal itself runs later in
			// receiveMessage, so this loop over mOtherAuthors is not disturbed.
			for (int i = 0; i < mOtherAuthors.size(); i++) {
				EnterUserInfo enterUserInfo = mOtherAuthors.get(i);
				if (enterUserInfo.getId() == userId){
					Message.obtain(mLocalHandler, MSG_TYPE_REMOVE_OTHER_AUTHOR, enterUserInfo).sendToTarget();
				}
			}
		}

		@Override
		public void onAnchorLinkResponse(long sessionId, long userId) {

			// Uses the user id as text for the device id, whereas onAnchorEnter receives the
			// device id from the callback.
			String devID = userId+"";
			EnterUserInfo mOhterAuthor = new EnterUserInfo();
			mOhterAuthor.setDevice( devID);
			mOhterAuthor.setId(userId);
			mOhterAuthor.setSessionID(sessionId);
			Message.obtain(mLocalHandler, MSG_TYPE_ADD_OTHER_AUTHOR, mOhterAuthor).sendToTarget();

		}

		@Override
		public void onAnchorUnlinkResponse(long sessionId, long userId) {

			for (int i = 0; i < mOtherAuthors.size(); i++) {
				EnterUserInfo enterUserInfo = mOtherAuthors.get(i);
				if (enterUserInfo.getId() == userId){
					Message.obtain(mLocalHandler, MSG_TYPE_REMOVE_OTHER_AUTHOR, enterUserInfo).sendToTarget();
				}
			}

		}

		@Override
		public void onApplySpeakPermission(long userId) {
			// Ignored until the host id is known. A request from the host is granted at once. Any
			// other request marks that member's row as applying, on the UI thread, and shows a
			// toast.
			if (mHostUserId != null){			
				String   stmpuser = Long.toString(userId);
		       if( mHostUserId.equals(stmpuser))
		        {
		       	 EnterConfApi.getInstance().grantSpeakPermission(userId);			   	     	
		        }
		       else
		       {   final long tmpuser=userId;  
		    	   getActivity().runOnUiThread(new Runnable() {
		    		   public void run() {
		    			   updateAgreespeak( tmpuser, true,1);
		    			   Toast.makeText(getActivity(),
		    	   					"用户"+tmpuser+"申请发言", Toast.LENGTH_SHORT).show();		    			    
		    		   }
		    	   });     	  
		       }
			}
	
		}

		@Override
		public void onGrantPermissionCallback(long userid, int type, int status) {
        // When the grant concerns another user, audio is rerouted: the speakerphone turns on
        // unless a wired or Bluetooth headset is connected.
        if(!Long.toString(userid).equals(mUserId)){
        	
        	if(mContext != null){
				AudioManager manager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				if((!headsetPlugReceiver.isHeadSetPluged())&&(!isBluetoothHeadsetPluged())){   	 
					manager.setSpeakerphoneOn(true);
				}else{
					manager.setSpeakerphoneOn(false);
				}
			}
        }
        
        if(mHostUserId ==null){
             Log.e("Linkvideoframent","==OnGrantPermissionCallback==mHostUserId is null");
        }else{
		String   stmpuser = Long.toString(userid);
		// Grants that concern the host are not reflected in the list.
		if(!mHostUserId.equals(stmpuser)){
			final long puserid = userid;
		   final int status1 = status;	
		   if(getActivity()!=null){
			  getActivity().runOnUiThread(new Runnable() {
			    public void run() {
			    	
			    	// Status 3 turns the speak icon on when this viewer receives its own grant,
			    	// and updates the member's row. Status 1 turns the icon off for this viewer's
			    	// own grant or, on a host, clears the row's agree flag. Any other status
			    	// changes nothing.
			    	if (status1 == 3) {
						if(!mBhost){
						  Toast.makeText(getActivity(),
								  "同意"+puserid+"申请发言", Toast.LENGTH_LONG)
								  .show();
		                
		                 if(puserid ==Long.valueOf(mUserId)){
		                	 mApplySpeak.setBackgroundResource(R.drawable.settting_on);
		                	 mApplySpeak.setVisibility(View.VISIBLE);
		                	 mApplySpeak.setEnabled(true);
							 uListViewAdapternew.notifyDataSetChanged();
							 grantSpeak = true;
		                 }
						}
							for(int i =0;i< listData.size();i++){
								
								EnterUserInfo info = listData.get(i);
								
								if (info.getId() == puserid)
								{
									info.setApply(false);
									info.setSpeak_status(status1);
									info.setPhone_status(R.drawable.settting_on);
									listData.set(i, info);
									break;
								}
								
							}		    	
							uListViewAdapternew.notifyDataSetChanged();	
					}
					else if(status1 == 1){
										
						if(!mBhost){			
							
							
			                 if(puserid ==Long.valueOf(mUserId)){
			                	 mApplySpeak.setBackgroundResource(R.drawable.settting_off);
			                	 mApplySpeak.setVisibility(View.VISIBLE);
			                	 mApplySpeak.setEnabled(true);
								 uListViewAdapternew.notifyDataSetChanged();
								 grantSpeak = false;
			                 }
			                		    		    			    	
						}else{
							 updateAgreespeak( puserid,false, 0);													 
						}
						for(int i =0;i< listData.size();i++){
							
							EnterUserInfo info = listData.get(i);
							
							if (info.getId() == puserid)
							{
								info.setApply(false);
								info.setSpeak_status(status1);
								info.setPhone_status(R.drawable.settting_off);
								listData.set(i, info);
								break;
							}
							
						}
						
						uListViewAdapternew.notifyDataSetChanged();	
					}		
			      }
			    });
		   }
		}
      }
		}
	};

	/**
	 * Toggles the link panel. anchordialog tracks whether the panel is visible and is also cleared
	 * by the panel's buttons.
	 */
	private void showLinkAnchorDialog() {
		if (anchordialog) {
            mRllink_anchor_set.setVisibility(View.GONE);
		} else {
     
			mRllink_anchor_set.setVisibility(View.VISIBLE);
			
		}
		anchordialog = !anchordialog ? true : false;
	}

	/**
	 * Toggles the HUD panel and keeps hudVisibal in step with it.
	 */
	private void switchHudStatus() {
		if(hudVisibal){
			mHudRl.setVisibility(View.INVISIBLE);			
		}else{
			mHudRl.setVisibility(View.VISIBLE);
		}
		hudVisibal = !hudVisibal ? true : false;
	}

	/**
	 * Toggles the member list panel and keeps enterlist in step with it.
	 */
	private void showEnterUserList() {
		if(enterlist){
			mllEnterUserList.setVisibility(View.INVISIBLE);			
		}else{
			mllEnterUserList.setVisibility(View.VISIBLE);
		}
		enterlist = !enterlist ? true : false;
	}

	 /**
	  * Acts only after room entry. Without permission it requests to speak; with permission it
	  * requests a release. A pending request made within 5 s of curdt blocks a repeat with a
	  * toast. Past that, the flag is cleared with a timeout toast and the request is sent again.
	  * Seconds are truncated, so curdt at 10.9 s and now at 16.0 s give 16-10 = 6 > 5.
	  */
	 private void SpeackControl(){
	        if(benterroom){
	         if(!grantSpeak){
	        	 
	          Date dt = new Date();	 
        	 long time0 = curdt.getTime()/1000;
        	 long time1 = dt.getTime()/1000;
        	 
        	if(bapplySpeak  && (time1-time0)>5){
        		Toast.makeText(getActivity(),
   					  "申请超时，可重新申请，...", Toast.LENGTH_SHORT).show();
        		bapplySpeak = false;

        	}else if(bapplySpeak){

	            Toast.makeText(getActivity(),
						  "你正在申请中...", Toast.LENGTH_SHORT).show();	           
	           return ;
        	}		 
        	EnterConfApi.getInstance().applySpeakPermission(true);
        	bapplySpeak = true;	
	      }else{
	    	  
	    	  Date dt = new Date();	 
	        	 long time0 = curdt.getTime()/1000;
	        	 long time1 = dt.getTime()/1000;
	        	 
	        	if(releaseSpeak   && (time1-time0)>5){
	        		Toast.makeText(getActivity(),
	   					  "申请超时，可重新申请，...", Toast.LENGTH_SHORT).show();
	        		releaseSpeak = false;

	        	}else if(releaseSpeak){

		            Toast.makeText(getActivity(),
							  "你正在申请中...", Toast.LENGTH_SHORT).show();	           
		           return ;
	        	}		 
	    	  EnterConfApi.getInstance().applySpeakPermission(false);
	    	  releaseSpeak = true;   
	      }
		 }   	 
	 }

	/**
	 * Places one window in the slot that matches vsei's vertical position. The local preview is
	 * detached from wherever it is and moved into the slot. A remote view also gets a surface
	 * callback, overlay z-order, an id label and openDeviceVideo. Without a matching slot nothing
	 * is shown, yet the user stays flagged as open.
	 */
	private void switchwindow(VideoSei vsei, EnterUserInfo enterUserInfo, boolean isLocalSurface){
		String deviceID = enterUserInfo.getDevice();
		long userID = enterUserInfo.getId();
		enterUserInfo.setVopen(true);
		ViewGroup mRemoteChildLayout = getRemoteViewParentLayout(vsei);
		if (isLocalSurface){
			SurfaceView view = MyVideoApi.getInstance().getLocalSurfaceView();
			view.setZOrderMediaOverlay(true);
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null){
				parent.removeView(view);
			}
			if (mRemoteChildLayout != null){
				showLocalSurface(true, mRemoteChildLayout);
				TextView mInfoID = getSurfaceInfoView(String.valueOf(mLocalSurfaceInfo.getId()));
				mRemoteChildLayout.addView(mInfoID);
				mllRemoteVideoLayout.addView(mRemoteChildLayout);
				mShowingDevices.put(LOCAL_SURFACE_DEVICE_ID, new DisplayDevice(mRemoteChildLayout, mLocalSurfaceInfo));
			}
		}else{
			SurfaceView view = getRemoteView(deviceID);
			if (view != null && mRemoteChildLayout != null){
				view.getHolder().addCallback(new RemoteSurfaceViewCb(view, userID, deviceID));
				view.setZOrderMediaOverlay(true);
				view.setVisibility(View.VISIBLE);
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null){
					parent.removeView(view);
				}
				mRemoteChildLayout.addView(view, 0);
				TextView mInfoID = getSurfaceInfoView(String.valueOf(enterUserInfo.getId()));
				mRemoteChildLayout.addView(mInfoID);
				mllRemoteVideoLayout.addView(mRemoteChildLayout);
				mShowingDevices.put(deviceID, new DisplayDevice(mRemoteChildLayout, enterUserInfo));
				EnterConfApi.getInstance().openDeviceVideo(userID, deviceID);
			}
		}
	}
	 
	 
	 /**
	  * who 0 sets the agree flag and who 1 sets the apply flag on the first row with the given id.
	  * The method refreshes the list and returns true even when no row matches.
	  */
	 private boolean updateAgreespeak(long userid,boolean agree,int who)
	    {
	    	int i;
	    	for(i=0;i< listData.size();i++)
	    	{
	    		EnterUserInfo info = listData.get(i);
	    		if (info.getId() == userid)
	    		{
	    			if(who ==0)
	    			   info.setAgreespeak(agree);
	    			else if(who ==1)
	    				info.setApply(agree);	    			
	    			listData.set(i, info);
	    			break ;
	    		}
	    	}
	    			
	    	uListViewAdapternew.notifyDataSetChanged();	
	    	return true;
	    }
	
	/**
	 * Works only on a host. A row that is not yet agreed is marked agreed and then granted. Rows
	 * already agreed are ignored, so repeated clicks do not grant again.
	 */
	private MyClickListener pListener = new MyClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			if (mBhost) {
				EnterUserInfo info = listData.get(position);
				if (info != null && !info.isAgreespeak() ) {
					//先在主播界面标记该用户可发言，再授予其发言权限
					updateAgreespeak(info.getId(), true, 0);
					Toast.makeText(getActivity(),
							  "你点击的是pListener" + position, Toast.LENGTH_SHORT).show();
					EnterConfApi.getInstance().grantSpeakPermission(info.getId());
				}
			}
		}
		
	};
	
	
	/**
	 * Toggles a non-master member's small window: it is shown when absent from mShowingDevices and
	 * hidden when present. The master's row does nothing, because its video sits in the
	 * full-screen container.
	 */
	private MyClickListener camListener = new MyClickListener() {
		@Override
		public void myOnClick(int position, View v) {
			EnterUserInfo info = listData.get(position);
			if (!info.isMaster()) {
				String devid  =  info.getDevice() ;	
				DisplayDevice mRemoteDisplayDevice = mShowingDevices.get(devid);
				if (mRemoteDisplayDevice != null){
					adJustRemoteViewDisplay(false, info);
				}else {
					adJustRemoteViewDisplay(true, info);
				}
				uListViewAdapternew.notifyDataSetChanged();

			}
		}
	};
	
	/**
	 * Payload carried from onMemberEnter to addDeviceList through mLocalHandler.
	 */
	private class EnterMemberInfo {
		long userid;
		boolean ishost;
		int speakStatus;
	}
	
	@Override
	public void onRecordPCMData(byte[] data, int samplingFreq, boolean isStereo) {

	}

	@Override
	public void onPlaybackPCMData(byte[] data, int samplingFreq, boolean isStereo) {

	}

	@Override
	public void UpdateRemoteVideoSize(String devId, int width, int height) {

	}

	@Override
	public void OnAudioDecoderStatus(AudioDecoderStatus status) {

	}


	/**
	 * Returns false when the device has no Bluetooth adapter or the adapter is off. Otherwise it
	 * checks whether the headset profile is connected.
	 */
	private boolean isBluetoothHeadsetPluged() {
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		boolean headsetConnected = ba != null && ba.isEnabled() &&
				ba.getProfileConnectionState(BluetoothHeadset.HEADSET) ==
						BluetoothHeadset.STATE_CONNECTED;
		return headsetConnected;
	}

}
