/*
 * Runs an audio link session. onCreateView inflates the layout, registers a headset receiver,
 * wires the views and the audio list, sets up the conference and audio engines, enters the room on
 * a background thread, and starts a HUD refresh loop. Conference callbacks arrive through
 * EnterConfApiCallback. Member changes are posted to the fragment's own LocalHandler, which adds
 * or removes user ids in the list. Room status, exits and kick-outs go to the handler given
 * through setHandler. onDestroy stops the loop, unregisters the receiver and leaves the room.
 */
package com.alvinor.mtbs.seeding.guoshi.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bribetix.api.EnterConfApi;
import com.bribetix.api.EnterConfApiCallback;
import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalVideoModule;
import com.bribetix.audiocore.ExternalAudioProcessCallback;
import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.videocore.MyVideoApi;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;
import com.alvinor.mtbs.seeding.guoshi.adapter.AudioListViewAdapter;
import com.alvinor.mtbs.seeding.guoshi.broadcast.HeadsetPlugReceiver;
import com.alvinor.mtbs.seeding.guoshi.ijkmedia.InfoHudViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 连麦音频
 */

public class LinkAudioFragment extends BaseFragment implements EnterConfApiCallback, ExternalAudioProcessCallback {
    /**
     * The first three codes are dispatched by receiveMessage: 0 carries an EnterMemberInfo, 1
     * carries a Long user id, and 2 carries nothing.
     */
    public static final int MSG_TYPE_MEMBERENTER = 0;
    public static final int MSG_TYPE_MEMBEREXIT = 1;
    public static final int MSG_TYPE_UPDATE_HUDINFO = 2;
    public static final int MSG_TYPE_ENABLE_KICKICON = 3;


    /**
     * Session parameters are copied from SplashActivity's static fields in initData; mRoleId is
     * later overwritten by the room callbacks.
     */
    private String mUserId;
    private String mConfId;
    private int mRoleId;

    private String mIp;
    private int mPort;
    private String mHostUserId;

    public LinkAudioFragment() {
    }

    View mview;
    private RelativeLayout mHudRl;
    private LinearLayout toollist = null;
    private LinearLayout mllEnterUserList;
    int hud_width;
    int hud_height;
    private ImageView mImageUserList;
    private ImageView mImageInfo;
    private InfoHudViewHolder mHudViewHolder;
    /**
     * Clicking the HUD panel itself toggles it, so a visible HUD can be hidden by tapping on it.
     */
    private View.OnClickListener HudinfoClickListener = new HudInfoListener();
    HeadsetPlugReceiver headsetPlugReceiver = null;
    /**
     * Starts false to match the INVISIBLE state set in initLayout; switchHudStatus flips it after
     * each visibility change.
     */
    boolean hudVisibal = false;
    protected Handler mHandler;
    /**
     * The adapter is built over this same list, so every change here must be followed by
     * notifyDataSetChanged to reach the ListView.
     */
    List<Long> listData = null;
    AudioListViewAdapter aListViewAdapternew = null;
    /**
     * Used both as the refresh period and as the divisor in getSendRate, so the rate is correct
     * only if refreshes really come about this often.
     */
    private long hudinfo_interval = 500;
    /**
     * Static, so the baselines outlive a single fragment instance; zero means no baseline has been
     * taken yet.
     */
    private static long historyAudioTotalSendBytes = 0;
    private static long historyVideoTotalSendBytes = 0;
    /**
     * Created with no Looper argument in onCreateView, so it binds to the thread that runs
     * onCreateView, and receiveMessage runs on that thread.
     */
    protected LocalHandler mLocalHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent; the returned view is attached by the fragment framework.
        mview = inflater.inflate(R.layout.fragment_linkaudio, null);

        // Registered here and unregistered in onDestroy, so the two calls stay paired for each
        // view creation.
        registerHeadsetPlugReceiver();

        initImage();
        // The views must be looked up before initData starts entering the room, because
        // onEnterRoom touches toollist and mImageUserList.
        initLayout();
        initListView();
        initData();
        initSeekBar();


        // Takes the byte-count baselines before the first refresh, so the first rate is not
        // measured from a zero count.
        resetHudInfo();
        mLocalHandler = new LocalHandler();
        // Starts the loop; each MSG_TYPE_UPDATE_HUDINFO message schedules the next one in
        // receiveMessage.
        mLocalHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE_HUDINFO, hudinfo_interval);

        return mview;
    }

    private void initImage() {
        mImageUserList = (ImageView) mview.findViewById(R.id.imageUserList);
        mImageUserList.setOnClickListener(ImageLinkSetClickListener);
        mImageInfo = (ImageView) mview.findViewById(R.id.imageinfo);
        mImageInfo.setOnClickListener(ImageLinkSetClickListener);
        TableLayout mHudView = (TableLayout) mview.findViewById(R.id.hud_view);
        mHudViewHolder = new InfoHudViewHolder(getActivity(), mHudView);
    }

    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void switchHudStatus() {
        if (hudVisibal) {
            mHudRl.setVisibility(View.INVISIBLE);
        } else {
            mHudRl.setVisibility(View.VISIBLE);
        }

        // Flipping after the branch keeps the flag equal to the visibility just applied.
        hudVisibal = !hudVisibal;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void initLayout() {

        toollist = (LinearLayout) mview.findViewById(R.id.toollist);
        mllEnterUserList = (LinearLayout) mview.findViewById(R.id.enter_userlist);

        mHudRl = (RelativeLayout) mview.findViewById(R.id.layout_hud);
        mHudRl.setOnClickListener(HudinfoClickListener);

        mHudRl.setVisibility(View.INVISIBLE);

        hud_width = mHudRl.getLayoutParams().width;
        hud_height = mHudRl.getLayoutParams().height;

        TableLayout mHudView = (TableLayout) mview.findViewById(R.id.hud_view);
        mHudViewHolder = new InfoHudViewHolder(getActivity(), mHudView);

    }


    private void initSeekBar() {

        mDelaySeekBar = (SeekBar) mview.findViewById(R.id.delay_seekBar);
        mDelayValue = (TextView) mview.findViewById(R.id.delay_value);
        // The label starts at "0" whatever the bar's initial progress is, until the first progress
        // change.
        mDelayValue.setText("0");

        mDelaySeekBar = (SeekBar) mview.findViewById(R.id.delay_seekBar);
        mDelaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Maps progress onto an offset centred at 300: progress 0 gives -300, 300 gives 0
                // and 450 gives 150.
                int delayValue = (progress - 300);
                mDelayValue.setText(delayValue + "");

                // Applied on every change, including programmatic ones, because fromUser is not
                // checked.
                MyAudioApi.getInstance(LinkAudioFragment.this.getActivity().getApplicationContext()).setDelayoffset(delayValue);
            }
        });
    }

    private void initListView() {
        ListView listView = (ListView) mview.findViewById(R.id.alistView);
        listData = new ArrayList<>();
        aListViewAdapternew = new AudioListViewAdapter(getActivity(), listData);
        listView.setAdapter(aListViewAdapternew);
    }
    /**
     * Removes every entry equal to userid; i-- makes the loop re-check the slot that the next
     * element shifts into. The Long is unboxed for the comparison, so values are compared rather
     * than object identity. Always returns true.
     */
    public boolean removeAudioList(long userid) {
        for (int i = 0; i < listData.size(); i++) {
            Long info =  listData.get(i);
            if (info==userid) {
                listData.remove(i);
                i--;
            }
        }
        aListViewAdapternew.notifyDataSetChanged();

        return true;
    }
    /**
     * An id that is already present is written back unchanged, so ids are never duplicated; a new
     * id is appended. The adapter is notified in both cases.
     */
    private void AddAudioList(long userid) {
        boolean bupdate = false;
        for (int i = 0; i < listData.size(); i++) {
            Long user =  listData.get(i);
            if (user==userid) {
                listData.set(i,user);
                bupdate = true;
                break;
            }
        }

        if (!bupdate) {
            listData.add(userid);
        }
        aListViewAdapternew.notifyDataSetChanged();
    }


    @Override
    public void onDestroy() {
        // The pending refresh is removed first, so the loop cannot fire against a fragment that is
        // being torn down.
        mLocalHandler.removeMessages(MSG_TYPE_UPDATE_HUDINFO);
        getActivity().unregisterReceiver(headsetPlugReceiver);
        super.onDestroy();
        quitConference();
        MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalAudioModule.getInstance());

    }

    /**
     * Only empty baselines are filled. A later instance therefore keeps the values left by an
     * earlier one, and the video baseline is set once and never advanced.
     */
    public void resetHudInfo() {
        if (historyVideoTotalSendBytes == 0) {
            historyVideoTotalSendBytes = ExternalVideoModule.getInstance().getTotalSendBytes();
        }
        if (historyAudioTotalSendBytes == 0) {
            historyAudioTotalSendBytes = ExternalAudioModule.getInstance().getTotalSendBytes();
        }
    }

    /**
     * Bytes per second over the interval: going from 25,000 to 30,000 bytes over 500 ms gives
     * 5,000 × 1000 / 500 = 10,000.
     */
    private long getSendRate(long lastedTotalBytes, long currentTotalBytes, long intervalMs) {
        return (currentTotalBytes - lastedTotalBytes) * 1000 / intervalMs;
    }

    /**
     * Entries are keyed by string resource ids, which InfoHudViewHolder uses as labels. Storing
     * the current audio total as the new baseline makes each rate cover only the bytes since the
     * previous call.
     */
    public HashMap<Integer, Long> getHudInfo() {
        HashMap<Integer, Long> hudInfo = new HashMap<Integer, Long>();

        long uploadAudio = ExternalAudioModule.getInstance().getTotalSendBytes();
        hudInfo.put(R.string.uploadaudio, uploadAudio);

        long encodeVideo = ExternalVideoModule.getInstance().getEncodeDataSize();
        hudInfo.put(R.string.encodevideo, encodeVideo);

        long encodeAudio = ExternalAudioModule.getInstance().getEncodeDataSize();
        hudInfo.put(R.string.encodeaudio, encodeAudio);


        long uploadAudiovRate = getSendRate(historyAudioTotalSendBytes, uploadAudio, hudinfo_interval);
        hudInfo.put(R.string.audiorate, uploadAudiovRate);

        long receiveAudio = ExternalAudioModule.getInstance().getTotalRecvBytes();
        hudInfo.put(R.string.receiveaudio, receiveAudio);

        historyAudioTotalSendBytes = uploadAudio;
        return hudInfo;
    }

    /**
     * Points the conference callbacks at this fragment, links the external audio module and the
     * audio API in both directions, and registers the module as a sender before reading the
     * session parameters. roleid must be numeric or parseInt throws. An empty or null port leaves
     * mPort at 0.
     */
    private void initData() {
        EnterConfApi enterConfApi = EnterConfApi.getInstance();
        enterConfApi.setup("123", getActivity());
        enterConfApi.setEnterConfApiCallback(this);

        MyAudioApi audioApi = MyAudioApi.getInstance(getActivity().getApplicationContext());

        ExternalAudioModule externalAudioModule = ExternalAudioModule.getInstance();
        externalAudioModule.setExternalAudioModuleCallback(audioApi);
        audioApi.addAudioSender(externalAudioModule);

        audioApi.setExternalAudioProcessCallback(LinkAudioFragment.this);

        mUserId = SplashActivity.userid;
        mConfId = SplashActivity.confid;
        // 1: 主播，  0： 观众
        mRoleId = Integer.parseInt(SplashActivity.roleid);
        mIp = SplashActivity.ip;
        if (SplashActivity.port != null && !SplashActivity.port.isEmpty()) {
            mPort = Integer.parseInt(SplashActivity.port);
        }

        // 进入房间
        quickEnterConf();
    }


    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Runs on LocalHandler's thread. A member entering is added to the list and speak permission
     * is requested again. A member exiting is removed from the list. A HUD update refreshes the
     * panel and reschedules itself.
     */
    public void receiveMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_MEMBERENTER: {
                EnterMemberInfo info = (EnterMemberInfo) msg.obj;
                AddAudioList(info.userid);
                EnterConfApi.getInstance().applySpeakPermission(true);
            }
            break;
            case MSG_TYPE_MEMBEREXIT: {
                Long uid = (Long) msg.obj;
                removeAudioList(uid);
            }
            break;

            case MSG_TYPE_UPDATE_HUDINFO:
                mHudViewHolder.updateInfo(getHudInfo(), 0);
                // Clearing pending updates before rescheduling keeps a single refresh chain alive
                // even if an extra update message was queued.
                mLocalHandler.removeMessages(MSG_TYPE_UPDATE_HUDINFO);
                mLocalHandler.sendEmptyMessageDelayed(MSG_TYPE_UPDATE_HUDINFO, hudinfo_interval);
                break;

            default:
                break;
        }
    }

    /**
     * The ids are parsed on the calling thread, so a non-numeric id throws before any thread
     * starts. The server address is overridden only when an IP is given. enterRoom runs on a new
     * thread so the caller is not blocked, and the outcome arrives later through onEnterRoom.
     */
    private void quickEnterConf() {
        Log.e("快速入会", "快速入会开始了") ;
        final long sessionId = Long.parseLong(mConfId);
        final long userId = Long.parseLong(mUserId);
        if (mIp != null && !mIp.isEmpty()) {
            EnterConfApi.getInstance().setServerAddress(mIp, mPort);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                EnterConfApi.getInstance().enterRoom(userId, sessionId, mRoleId == 1, "");
            }
        }).start();
    }

    @Override
    public void onRecordPCMData(byte[] data, int samplingFreq, boolean isStereo) {

    }

    @Override
    public void onPlaybackPCMData(byte[] data, int samplingFreq, boolean isStereo) {

    }

    /**
     * 退出房间
     */
    private void quitConference() {
        MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalAudioModule.getInstance());
        EnterConfApi.getInstance().exitRoom();
    }


    /**
     * errNo 0 is success, 1 is a timeout and 2 is a failure; any other value sends nothing. The
     * role follows the server's isHost flag rather than the requested one. The status goes to
     * mHandler, so setHandler must have been called before the room is entered.
     */
    @Override
    public void onEnterRoom(final int errNo, boolean isHost) {
        if (errNo == 0) {
            Log.e("IllegalStateException", "onEnterRoom isHost " + isHost);
            toollist.setVisibility(View.VISIBLE);

            mImageUserList.bringToFront();
            EnterConfApi.getInstance().applySpeakPermission(true);

            if (isHost) {
                mRoleId = 1;
                mHostUserId = mUserId;


            } else {
                mRoleId = 0;

            }
            Message m = Message.obtain();

            m.what = DemoActivity.MSG_TYPE_ENTERCONF_SUCCESS;
            m.obj = "进入房间成功!";

            mHandler.sendMessage(m);


        } else if (errNo == 1) {
            Message m = Message.obtain();

            m.what = DemoActivity.MSG_TYPE_ENTERCONF_TIMEOUT;
            m.obj = "进入房间超时!";

            mHandler.sendMessage(m);

        } else if (errNo == 2) {
            Message m = Message.obtain();

            m.what = DemoActivity.MSG_TYPE_ENTERCONF_FAILED;
            m.obj = "进入房间失败!";

            mHandler.sendMessage(m);

        }
    }

    /**
     * Withdraws the speak permission requested in onEnterRoom and on member entry.
     */
    @Override
    public void onExitRoom() {
        EnterConfApi.getInstance().applySpeakPermission(false);
    }

    /**
     * A host entering means this user is not the host, so the role drops to 0 and the host id is
     * recorded. The list update is posted to mLocalHandler rather than done here, so it runs in
     * receiveMessage.
     */
    @Override
    public void onMemberEnter(long sessionId, long userid, String deviceInof,
                              boolean isHost, int speakStatus) {

        Log.e("UpdateRemoteVideoSize", "userid xxxxxxxx= " + userid);
        EnterMemberInfo info = new EnterMemberInfo();
        if (isHost) {
            mRoleId = 0;
            mHostUserId = String.valueOf(userid);
        }
        info.ishost = isHost;
        info.speakStatus = speakStatus;
        info.userid = userid;

        Message m = Message.obtain();
        m.what = MSG_TYPE_MEMBERENTER;
        m.obj = info;
        mLocalHandler.sendMessage(m);
    }

    @Override
    public void onMemberExit(long sessionId, long userid) {

        long hostUserId = mHostUserId != null ? Long.valueOf(mHostUserId) : 0;
        String devID = userid + "";
        // Playback is stopped using the user id as a string device id.
        MyVideoApi.getInstance().stopPlay(devID);

        Message m = Message.obtain();
        // Two messages go out: one to mLocalHandler to update the local list, and one to the outer
        // handler carrying a text notice.
        m.what = MSG_TYPE_MEMBEREXIT;
        m.obj = userid;
        mLocalHandler.sendMessage(m);

        Message m2 = Message.obtain();
        m2.what = DemoActivity.MSG_TYPE_MEMBEREXIT;
        m2.obj = "用户" + userid + "退出!";

        mHandler.sendMessage(m2);
    }

    @Override
    public void onSetSubVideoPosRation(long sessionId, long userId,
                                       String devId, double x, double y, double w, double h) {

    }

    @Override
    public void onSetSei(long userId, String sei) {

    }

    @Override
    public void onKickedOut(long sessionId, long operUserId, long userId, int reason) {
        Log.e("VideoActivity", "onKickedOut " + reason);
        Message m = Message.obtain();

        // Kick-out and disconnect both send the self kick-out code; only the text differs.
        m.what = DemoActivity.MSG_TYPE_KICKOUT_SELF;
        m.obj = "您已被踢出房间KickedOut！";

        mHandler.sendMessage(m);
    }

    @Override
    public void onDisconnected(int reason) {
        // The reason is only logged; every disconnect is reported to the outer handler the same
        // way.
        Log.e("VideoActivity", "onDisconnected " + reason);
        Message m = Message.obtain();

        m.what = DemoActivity.MSG_TYPE_KICKOUT_SELF;
        m.obj = "您已被踢出房间Disconnected！";

        mHandler.sendMessage(m);

    }

    @Override
    public void onUpdateRtmpStatus(long sessionId, String rtmpAddress,
                                   boolean isSuccess) {

    }

    @Override
    public void onAnchorEnter(long sessionId, long userId, String devID,
                              int error) {

    }

    @Override
    public void onAnchorExit(long sessionId, long userId) {

    }

    @Override
    public void onAnchorLinkResponse(long userId, long otherUserId) {

    }

    @Override
    public void onAnchorUnlinkResponse(long userId, long otherUserId) {

    }

    /**
     * Every speak request is granted automatically, without checking the requester.
     */
    @Override
    public void onApplySpeakPermission(long userId) {
        EnterConfApi.getInstance().grantSpeakPermission(userId);
    }


    @Override
    public void onGrantPermissionCallback(long userId, int oper, int result) {

        if (userId != Long.parseLong(mUserId)) {


        }
    }

    @Override
    public void onConfChairmanChanged(long mSessionId, long mXChairmanId) {

    }



    /**
     * A single listener serves both icons and dispatches on the clicked view's id.
     */
    private class ImageConfigLinkListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageUserList:
                    showEnterUserList();
                    break;
                case R.id.imageinfo:
                    switchHudStatus();
                    break;
            }
        }

    }

    private class HudInfoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switchHudStatus();
        }
    }

    /**
     * Forwards every message to receiveMessage, so member changes and HUD refreshes are handled on
     * this handler's thread.
     */
    private class LocalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            receiveMessage(msg);
        }
    }

    /**
     * receiveMessage reads only userid; ishost and speakStatus are carried but not used there.
     */
    private class EnterMemberInfo {
        long userid;
        boolean ishost;
        int speakStatus;
    }

    private void showEnterUserList() {
        // Toggles the entered-user panel, which starts hidden with enterlist false.
        if (enterlist) {
            mllEnterUserList.setVisibility(View.INVISIBLE);
        } else {
            mllEnterUserList.setVisibility(View.VISIBLE);
        }
        enterlist = !enterlist;
    }

    boolean enterlist = false;
    /**
     * Field initialisers run when the fragment is constructed, so this listener already exists
     * when initImage attaches it, even though it is declared below.
     */
    private View.OnClickListener ImageLinkSetClickListener = new ImageConfigLinkListener();

    /**
     * Both are assigned in initSeekBar; the change listener updates mDelayValue.
     */
    private TextView mDelayValue;
    private SeekBar mDelaySeekBar;
}
