/*
 * Drives a live RTMP publish screen: onCreateView inflates the layout, registers this fragment and
 * the shared video and audio singletons with the publish module, applies a fixed video config and
 * wires the buttons. A push attaches a camera preview view to the container, starts preview, adds
 * the publish module as video and audio sender and starts publishing to SplashActivity.rtmpurl;
 * stopping reverses those steps. pushStatus keeps a second push from stacking another preview, and
 * it is cleared by stop, by camera switch and by fatal RTMP errors reported through
 * receiveRtmpStatus, which forwards the error text to the handler given through setHandler.
 */
package com.alvinor.mtbs.seeding.guoshi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.bribetix.api.EnterConfApiCallback;
import com.bribetix.api.ExternalRtmpPublishModule;
import com.bribetix.api.ExternalRtmpPublishModuleCallback;
import com.bribetix.audiocore.ExternalAudioProcessCallback;
import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.library.InitLibData;
import com.bribetix.videocore.MyVideoApi;
import com.bribetix.videocore.WaterMarkPosition;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;

public class PushFragment extends BaseFragment implements View.OnClickListener, EnterConfApiCallback, ExternalAudioProcessCallback, ExternalRtmpPublishModuleCallback {

    /**
     * Stores the handler passed to setHandler; nothing else in this class assigns it.
     */
    private Handler mHandler;
    View mview;

    private Button mSwitcher;
    private Button mOpenFlash;
    private Button mBtPushStream;
    private Button mBtStopPushStream;
    FrameLayout mLayout;
    private boolean pushStatus = false; //结合onClick方法来判断当前是否正在推流
    private boolean bstart = false;
    private SeekBar seekBar;
    RadioButton radioButton;
    /**
     * Whether the next push shows the watermark; it is read only when pushrtmp builds the preview
     * view, so toggling it mid-push has no effect until the next push.
     */
    private boolean ischeck = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mview = inflater.inflate(R.layout.fragment_push, null);
        InitLibData.initlib(getActivity());
        // Registers this fragment for RTMP status reports, then points the publish module at the
        // shared video and audio singletons; the audio singleton is always fetched with the
        // application context.
        ExternalRtmpPublishModule.getInstance().setExternalRtmpPublishModuleCallback(this);
        ExternalRtmpPublishModule.getInstance().setExternalVideoModuleCallback(MyVideoApi.getInstance());
        ExternalRtmpPublishModule.getInstance().setExternalAudioModuleCallback(MyAudioApi.getInstance(getActivity().getApplicationContext()));
        // Routes recorded and playback PCM callbacks to this fragment.
        MyAudioApi.getInstance(getActivity().getApplicationContext()).setExternalAudioProcessCallback(this);
        seekBar = (SeekBar) mview.findViewById(R.id.pussh_seekbak);
        mBtPushStream = (Button) mview.findViewById(R.id.bt_push_url);
        mBtStopPushStream = (Button) mview.findViewById(R.id.bt_stoppush);
        mOpenFlash = (Button) mview.findViewById(R.id.bt_openflash);
        mSwitcher = (Button) mview.findViewById(R.id.bt_switchcamera);
        radioButton= (RadioButton)mview.findViewById(R.id.watermark);
        radioButton.setOnClickListener(this);
        mBtPushStream.setOnClickListener(this);
        mBtStopPushStream.setOnClickListener(this);
        mOpenFlash.setOnClickListener(this);
        mSwitcher.setOnClickListener(this);
        // initEvent needs seekBar and InitParam needs mview for the container lookup, so both run
        // after inflation and the view lookups.
        initEvent();
        InitParam();

        return mview;
    }


    /**
     * Builds a new config from the video singleton's inner VideoConfig type (front camera on,
     * flash off, 360 by 640, frame rate 15, bit rate 500000, keyframe interval 30) and stores it
     * on the singleton; it also resolves mLayout, which pushrtmp, stoprtmp and onDestroy all use.
     */
    void InitParam() {
        MyVideoApi.VideoConfig mVideoConfig = MyVideoApi.getInstance(). new VideoConfig();
        mVideoConfig.videoMaxKeyframeInterval = 30;
        mVideoConfig.enabeleFrontCam = true;
        mVideoConfig.videoFrameRate = 15;
        mVideoConfig.videoBitRate = 500000;
        mVideoConfig.videoWidth = 360;
        mVideoConfig.videoHeight = 640;
        mVideoConfig.openflash = false;
        MyVideoApi.getInstance().setVideoConfig(mVideoConfig);
        mLayout = (FrameLayout) mview.findViewById(R.id.pushViewContainer);

    }

    private void initEvent() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a fraction of 100, e.g. progress 50 gives 0.5, and passes it to
                // setAmount on every change, whether from the user or not.
                float of = (float) progress / 100.0f;
                MyVideoApi.getInstance().setAmount(of);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reads the flash state from the singleton's current config and requests the opposite; the
     * label names the next action, so when the flash is on it reads 开闪光灯 as the switch turns it
     * off.
     */
    void OpenFlash() {
        MyVideoApi.VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
        if (mVideoConfig.openflash) {
            mOpenFlash.setText("开闪光灯");
        } else {
            mOpenFlash.setText("关闪光灯");
        }
        MyVideoApi.getInstance().switchFlash(!mVideoConfig.openflash);
    }

    /**
     * The label is set to the camera being switched to. Because stoprtmp clears pushStatus,
     * pushrtmp always runs its full setup here, so this also starts a push when none was running.
     */
    void switchCarmera() {
        MyVideoApi.VideoConfig mVideoConfig = MyVideoApi.getInstance().getVideoConfig();
        if (mVideoConfig.enabeleFrontCam) {
            mSwitcher.setText("后置摄像头");
        } else {
            mSwitcher.setText("前置摄像头");
        }
        // Stopping first removes the old preview view and detaches the publish module; pushrtmp
        // then adds a new preview view for the new camera.
        stoprtmp();
        MyVideoApi.getInstance().switchCarmera(!mVideoConfig.enabeleFrontCam);
        pushrtmp();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the publish module from both media singletons before stopping it; stopPublish
        // runs on its own thread, so onDestroy returns without waiting for it.
        mLayout.removeAllViews();

        MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalRtmpPublishModule.getInstance());
        MyVideoApi.getInstance().removeVideoSender(ExternalRtmpPublishModule.getInstance());

        new Thread(new Runnable() {
            @Override
            public void run() {
                ExternalRtmpPublishModule.getInstance().stopPublish();
            }
        }).start();
        Log.e("PushFragment", "OnDestroy 销毁被调用了");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_push_url:
                pushrtmp();
                break;
            case R.id.bt_stoppush:
                stoprtmp();
                break;
            case R.id.bt_switchcamera:
                switchCarmera();
                break;
            case R.id.bt_openflash:
                OpenFlash();
                break;
            case R.id.watermark:
                // Only flips the flag and the button's checked state; an active push keeps its
                // current preview until it is stopped and pushed again.
                ischeck=!ischeck;
                radioButton.setChecked(ischeck);
            default:
                break;
        }
    }

    private void pushrtmp() {
        // While already pushing the call does nothing, so a second press neither adds another
        // preview view nor restarts the publish.
        if (!pushStatus) {
            SurfaceView mSurfaceView = null;
            if (!ischeck) {
                // A null watermark position means no watermark; the activity's requested
                // orientation is passed through.
                mSurfaceView = MyVideoApi.getInstance().getLocalSurfaceView(getActivity(), getActivity().getRequestedOrientation(), null);
            } else {
                // Places the launcher icon with start offsets 0 and end offsets 0.2 on both axes
                // and mixPercent 1.
                WaterMarkPosition logoPosition = new WaterMarkPosition();
                logoPosition.x_soffset = 0;
                logoPosition.x_eoffset = 0.2f;
                logoPosition.y_soffset = 0;
                logoPosition.y_eoffset = 0.2f;
                logoPosition.activity = getActivity();
                logoPosition.resid = R.drawable.ic_launcher;
                logoPosition.mixPercent = 1;
                mSurfaceView = MyVideoApi.getInstance().getLocalSurfaceView(getActivity(), getActivity().getRequestedOrientation(), logoPosition);
            }
            // A null view is skipped, but preview, sender attachment and publishing still go
            // ahead.
            if (mSurfaceView != null) {
                mLayout.addView(mSurfaceView);
            }
            MyVideoApi.getInstance().startPreview();
            // pushStatus is set right after startPublish without waiting for a result; failures
            // arrive later through receiveRtmpStatus.
            MyVideoApi.getInstance().addVideoSender(ExternalRtmpPublishModule.getInstance());
            MyAudioApi.getInstance(getActivity().getApplicationContext()).addAudioSender(ExternalRtmpPublishModule.getInstance());
            ExternalRtmpPublishModule.getInstance().startPublish(SplashActivity.rtmpurl);
            pushStatus = true;
        }
    }

    /**
     * Runs whatever pushStatus is: removes the preview view, stops the publish and detaches the
     * module from video and audio before clearing the flag.
     */
    private void stoprtmp() {
        mLayout.removeAllViews();
        ExternalRtmpPublishModule.getInstance().stopPublish();
        MyVideoApi.getInstance().removeVideoSender(ExternalRtmpPublishModule.getInstance());
        MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalRtmpPublishModule.getInstance());
        pushStatus = false;
    }

    /**
     * This and the other conference callbacks below have empty bodies.
     */
    @Override
    public void onEnterRoom(int errNo, boolean isHost) {

    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onMemberEnter(long sessionId, long userid, String deviceInfo, boolean isHost, int speakStatus) {

    }

    @Override
    public void onMemberExit(long sessionId, long userid) {

    }

    @Override
    public void onSetSubVideoPosRation(long operUserId, long userId, String devId, double x, double y, double width, double height) {

    }

    @Override
    public void onSetSei(long userId, String sei) {

    }

    @Override
    public void onKickedOut(long sessionId, long operUserId, long userId, int reason) {

    }

    @Override
    public void onDisconnected(int err) {

    }

    @Override
    public void onUpdateRtmpStatus(long sessionId, String rtmpurl, boolean status) {

    }

    @Override
    public void onAnchorEnter(long sessionId, long userId, String devID, int error) {

    }

    @Override
    public void onAnchorExit(long sessionId, long userId) {

    }

    @Override
    public void onAnchorLinkResponse(long sessionId, long userId) {

    }

    @Override
    public void onAnchorUnlinkResponse(long sessionId, long userId) {

    }

    @Override
    public void onApplySpeakPermission(long userId) {

    }

    @Override
    public void onGrantPermissionCallback(long userid, int type, int status) {

    }

    @Override
    public void onRecordPCMData(byte[] data, int samplingFreq, boolean isStereo) {

    }

    @Override
    public void onPlaybackPCMData(byte[] data, int samplingFreq, boolean isStereo) {
        // Logs only the byte length of each playback buffer; the data is not used further.
        Log.e("onPlaybackPCMData", "len = " + data.length);

    }

    @Override
    public void onConfChairmanChanged(long sessionId, long userId) {

    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;

    }

    @Override
    public void receiveRtmpStatus(ExternalRtmpPublishModuleCallback.RtmpErrorType Type) {
        // Only init, open and link failures set a message; AudioNoBuf, VideoNoBuf and any other
        // type leave it empty, so they are only logged and the push keeps running.
        String toastmsg = "";
        if (Type == ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_InitError) {
            toastmsg = "初始化RTMP发送器失败";
        } else if (Type == ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_OpenError) {
            toastmsg = "打开RTMP链接失败";
        } else if (Type == ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_AudioNoBuf) {
        } else if (Type == ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_VideoNoBuf) {
        } else if (Type == ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_LinkFailed) {
            toastmsg = "发送视频数据失败";
        }

        if (toastmsg.length() > 0) {
            // The audio singleton needs the activity's context, so when the fragment is detached
            // the teardown is skipped, yet pushStatus is still cleared and the handler still
            // notified.
            if (getActivity() != null) {
                ExternalRtmpPublishModule.getInstance().stopPublish();
                MyVideoApi.getInstance().removeVideoSender(ExternalRtmpPublishModule.getInstance());
                MyAudioApi.getInstance(getActivity().getApplicationContext()).removeAudioSender(ExternalRtmpPublishModule.getInstance());
            }
            pushStatus = false;
            Message m = Message.obtain();
            // The push-failed code carries the error text to the handler given through setHandler;
            // mHandler must be set before an error arrives.
            m.what = DemoActivity.MSG_TYPE_PUSH_FAILED;
            m.obj = toastmsg;
            mHandler.sendMessage(m);
        }
        Log.e("receiveRtmpStatus-java", "type = " + Type);
    }
}
