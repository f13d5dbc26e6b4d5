/*
 * Bridges the native conference, video and report-log layers to the app: requests go out through
 * the ConfRequest and VideoRequest singletons, and their replies come back into the On* methods
 * here. The public constructor builds two instances on the same HandlerThread looper. The outer
 * one is stored in the static mCallbackHandler, and the inner one is registered with the three
 * native singletons as their callback target. Most callbacks log through PviewLog and forward to
 * the static ConferenceHelpe; some also update GlobalHolder or notify listeners. The
 * enter-conference result is posted as a message back to the outer instance, so it is handled on
 * the looper thread. Both statics are shared by every instance, so building another instance
 * replaces them.
 */
package com.bribetix.library;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.bribetix.jni.ConfRequest;
import com.bribetix.jni.ReportLogRequest;
import com.bribetix.jni.VideoRequest;
import com.bribetix.utils.ConferenceHelpe;
import com.bribetix.utils.PviewLog;

public class PviewConferenceRequest extends PviewAbstractHandler {
	/**
	 * What code shared by both enter requests and OnEnterConfCallback; it links the
	 * initTimeoutMessage call made by each request to the reply message posted later.
	 */
	private static final int JNI_REQUEST_ENTER_CONF = 1;

	private static final int JNI_REQUEST_EXIT_CONF = 2;

	private static final int JNI_REQUEST_SPEAK = 5;

	private static final int JNI_REQUEST_RELEASE_SPEAK = 6;

	private static final int JNI_REQUEST_CREATE_CONFERENCE = 7;

	private static final int JNI_UPDATE_CAMERA_PAR = 75;
	private static final int JNI_REQUEST_QUIT_CONFERENCE = 8;

	/**
	 * What codes passed to notifyListenerWithPending: the kick callback uses the first and member
	 * enter uses the third.
	 */
	private static final int KEY_KICKED_LISTNER = 100;
	private static final int KEY_ATTENDEE_DEVICE_LISTNER = 101;
	private static final int KEY_ATTENDEE_ENTER_OR_EXIT_LISTNER = 102;

	/**
	 * Static, so the outer instance and the registered inner callback object see the same helper
	 * and target handler; the public constructor sets both.
	 */
	private static ConferenceHelpe help;
	private static Handler mCallbackHandler;

	/**
	 * Chooses between pending and immediate notification; the single-argument constructor never
	 * sets it, so on the inner callback object it stays false.
	 */
	private boolean mFlag = false;
	private PviewConferenceRequest(HandlerThread hanlder) {
		// 注册到JNI层的回调对象
		super(hanlder.getLooper());
	}

	/**
	 * Makes this outer instance the message target. It then creates a second instance on the same
	 * looper and registers that one with the video, conference and report-log singletons, so
	 * native callbacks run on the inner object.
	 */
	private PviewConferenceRequest(boolean pending, HandlerThread hanlder) {
		super(hanlder.getLooper());
		mCallbackHandler = PviewConferenceRequest.this;

		Callback = new PviewConferenceRequest(hanlder);
		VideoRequest.getInstance().addCallback(Callback);

		ConfRequest.getInstance().addCallback(Callback);

		ReportLogRequest.getInstance().addCallback(Callback);
		
		mFlag=pending;
	}

	HandlerThread handlerThread=null;
	
	public PviewConferenceRequest(ConferenceHelpe confhelp,HandlerThread hanlder) {
		// Passes false for pending, so this instance notifies listeners at once rather than
		// through the pending path.
		this(false, hanlder);
		help = confhelp;
		handlerThread=hanlder;
	}
	/**
	 * Quick enter: calls initTimeoutMessage with the enter what code, 10 and the caller before the
	 * native call; the outcome arrives through OnEnterConfCallback. The JNI call takes userid
	 * before userGroup, the reverse of this method's parameter order, and sends the device model
	 * last.
	 */
	public void requestEnterRoom(String URTMP_AppID,long userGroup, long userid,boolean auto, String URTMP_URL,HandlerWrap caller) {
		initTimeoutMessage(PviewConferenceRequest.JNI_REQUEST_ENTER_CONF, 10, caller);
		Log.e("快速入会", "快速入会 :userid="+userid+", model="+Build.MODEL);
		ConfRequest.getInstance().ConfQuickEnter(URTMP_AppID, userid, userGroup, auto, URTMP_URL, Build.MODEL);
	}

	/**
	 * Same flow as requestEnterRoom, but calls ConfNormalEnter with the password placed between
	 * userGroup and auto.
	 */
	public void requestEnterConference(String URTMP_AppID,long userGroup, long userid,boolean auto,String URTMP_URL, String pwd,
			HandlerWrap caller) {
		initTimeoutMessage(PviewConferenceRequest.JNI_REQUEST_ENTER_CONF, 10, caller);
		Log.e("快速入会", "快速入会 :userid="+userid+", model="+Build.MODEL);
		ConfRequest.getInstance().ConfNormalEnter(URTMP_AppID, userid, userGroup,pwd, auto,URTMP_URL, Build.MODEL);
	}

	public void enableVideoDev(String szDeviceID, boolean bInuse) {
		// The native side takes an int flag, so true becomes 1 and false becomes 0.
		VideoRequest.getInstance().EnableVideoDev(szDeviceID, bInuse ? 1 : 0);
	}

	@Override
	public void clearCalledBack() {
		// Unregisters the inner Callback object from the video and conference singletons.
		VideoRequest.getInstance().removeCallback(Callback);
		ConfRequest.getInstance().removeCallback(Callback);
	}

	@Override
	protected void notifyListenerWithPending(int what, int arg1, int arg2, Object res) {
		// When mFlag is true the call goes through the superclass pending path; otherwise
		// listeners are notified at once.
		if (mFlag) {
			super.notifyListenerWithPending(what, arg1, arg2, res);
		}else{
			super.notifyListener(what, arg1, arg2, res);
		}
	}

	private PviewConferenceRequest Callback;
	

	public void OnRemoteUserVideoDevice(long remoteuserid, String szXmlData) {
	}

	/**
	 * These video chat callbacks only log their arguments through PviewLog.jniCall.
	 */
	public void OnVideoChatInviteCallback(String szSessionID, long nFromUserID, String szDeviceID) {// 视频会话请求
		PviewLog.jniCall("OnVideoChatInviteCallback", " szSessionID: " + szSessionID + "| nFromUserID: " + nFromUserID
				+ "| szDeviceID: " + szDeviceID);
	}

	public void OnSetCapParamDone(String szDevID, int nSizeIndex, int nFrameRate, int nBitRate) {// 视频参数设置回复

		PviewLog.jniCall("OnSetCapParamDone",
				" szDevID: " + szDevID + "| nSizeIndex: " + nSizeIndex + "| nFrameRate: " + nFrameRate + "| nBitRate: "
						+ nBitRate);
	}

	public void OnVideoChatAccepted(String szSessionID, long nFromUserID, String szDeviceID) {// 对端接受了视频请求
		PviewLog.jniCall("OnVideoChatAccepted", " szSessionID: " + szSessionID + "| nFromUserID: " + nFromUserID
				+ "| szDeviceID: " + szDeviceID);
	}

	public void OnVideoChatRefused(String szSessionID, long nFromUserID, String szDeviceID) {// 对端拒绝了视频请求
		PviewLog.jniCall("OnVideoChatRefused", " szSessionID: " + szSessionID + "| nFromUserID: " + nFromUserID
				+ "| szDeviceID: " + szDeviceID);
	}

	public void OnVideoChatClosed(String szSessionID, long nFromUserID, String szDeviceID) {// 视频会话关闭
		PviewLog.jniCall("v", " szSessionID: " + szSessionID + "| nFromUserID: " + nFromUserID
				+ "| szDeviceID: " + szDeviceID);
	}

	public void OnVideoChating(String szSessionID, long nFromUserID, String szDeviceID) {// 视频会话进行中
		PviewLog.jniCall("OnVideoChating", " szSessionID: " + szSessionID + "| nFromUserID: " + nFromUserID
				+ "| szDeviceID: " + szDeviceID);
	}

	public void OnVideoBitRate(Object hwnd, int bps) {// 视频实时码率
		PviewLog.jniCall("OnVideoBitRate", " hwnd: " + hwnd + "| bps: " + bps);
		// Also printed to standard output, in addition to the PviewLog entry.
		System.out.println("onvideoBitRate------------------ hwnd: " + hwnd + "| bps: " + bps);
	}

	public void OnGetVideoDevice(String szXmlData, long nDevCnt) {
		PviewLog.jniCall("OnGetVideoDevice", " xml: " + szXmlData + "| l: " + nDevCnt);
	}

	public void OnVideoCaptureError(String szDevID, int nErr) { // 媒体采集过程错误
		PviewLog.jniCall("OnVideoCaptureError", " szDevID: " + szDevID + "| nErr: " + nErr);
	}

	public void OnEnterConfCallback(long strConfID, int errorcode,boolean isHost) {/* 进入会议回调 */
		// Maps the native error code to a Result and wraps the conference id and host flag as the
		// response payload.
		JNIResponse.Result resultEnum = JNIResponse.Result.fromInt(errorcode);
		JNIResponse jniRes = new JNIResponse(resultEnum);
		jniRes.resObj = new Conference(strConfID, isHost);

		// Posting to the static outer handler moves the reply from the native calling thread onto
		// the HandlerThread looper. It uses the same what code the enter requests passed to
		// initTimeoutMessage.
		Message.obtain(mCallbackHandler, PviewConferenceRequest.JNI_REQUEST_ENTER_CONF, jniRes).sendToTarget();
	}

	public void OnConfDisconnected() {
          help.onConfDisconnected();
	}

	public void OnConfMemberEnter(long nConfID, long strUserID, String xml,boolean isHost,int level) {// 新会员加入
        PviewLog.jniCall("OnConfMemberEnter", " nConfID = " + nConfID + " | nUserID = " + strUserID + " | szDeviceID = " + xml);
		/** 入会*/
		User user=	GlobalHolder.getInstance().putOrUpdateUser(strUserID);
		UserDeviceConfig udc = new UserDeviceConfig(strUserID, xml);
		GlobalHolder.getInstance().updateUserDevice(strUserID, udc);
		help.onMemberEnter(nConfID, strUserID, xml,isHost,level);

		notifyListenerWithPending(KEY_ATTENDEE_ENTER_OR_EXIT_LISTNER, 1, 0, user);
	}

	public void OnConfMemberExitCallback(long nConfID, long strUserID) {// 会员退出

        PviewLog.jniCall("OnConfMemberExit", " nConfID = " + nConfID + " | nUserID = " + strUserID);
		// Forwards only to the helper; no listener is notified and GlobalHolder is not touched
		// here.
		help.onMemberQuit(nConfID, strUserID);
	}

	public void OnKickConfCallback(long nConfId, long nSrcUserId, long nDstUserId, int reason) {
		PviewLog.jniCall("OnKickConf", " nReason = " + reason);

		help.onKickConference(nConfId, nSrcUserId, nDstUserId, reason);
		// The kick reason is sent as arg1, with no payload object.
		notifyListenerWithPending(KEY_KICKED_LISTNER, reason, 0, null);
	}

	public void OnConfPermissionApply(long userid, int type) {
		PviewLog.jniCall("OnConfPermissionApply", "userid : " + userid + " | type: " + type);
		help.onApplyPermission(userid, type);
	}

	public void OnGrantPermissionCallback(long userid, int type,int flag) {
		PviewLog.jniCall("OnGrantPermission", "userid : " + userid +" | type: " + type+" | status: " + flag);
		help.onGrantPermission(userid, type, flag);
	}

	/**
	 * 改变主席
	 *
	 * @param nConfID
	 * @param nChairID
	 */
	public void OnConfChairChanged(long nConfID, long nChairID) {
		PviewLog.jniCall("OnConfChairChanged", "nConfID : " + nConfID + " | nChairID : " + nChairID);
		help.onConfChairChanged(nConfID, nChairID);
	}

	/**
	 * From here to the end, each callback forwards its arguments unchanged to the static help
	 * object, without logging.
	 */
	public void OnSetSei(long userId, String path) {
		help.onSetSei(userId,path);
	}

	public void OnUpdateDevParam(String param) {
		help.onUpdateDevParam(param);
	}

	public void OnUpdateRtmpStatus(long nGroupID, String szRtmpUrl, boolean bError) {
		help.onUpdateRtmpStatus(nGroupID, szRtmpUrl,bError);
	}

	public void OnAnchorLinked(long nGroupID, long nUserID,String nDevice,int nResult) {
		help.onAnchorEnter(nGroupID, nUserID,nDevice,nResult);
	}

	public void OnAnchorUnlinked(long nGroupID, long nUserID) {
		help.onAnchorExit(nGroupID, nUserID);
	}

	public void OnAnchorLinkResponse(long nGroupID, long nUserID) {
		help.onAnchorLinkResponse(nGroupID, nUserID);
	}

	public void OnAnchorUnlinkResponse(long nGroupID, long nUserID) {
		help.onAnchorUnlinkResponse(nGroupID, nUserID);
	}

	public void OnUpdateReportLogConfig(boolean bReportData, boolean bReportEvent, int nReportInterval) {
		help.onUpdateReportLogConfig(bReportData, bReportEvent, nReportInterval);
	}

	public void OnRecvCmdMsg(long nGroupID, long nSrcUserID, String szParam) {
		help.onRecvCmdMsg(nGroupID, nSrcUserID, szParam);
	}

}
