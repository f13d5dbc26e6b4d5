/*
 * Implements EnterConfApiCallback by logging conference events at info level under one tag. The
 * events cover room entry and exit, members joining and leaving, anchor link events, speaking
 * requests and grants, video layout, SEI data, RTMP status, kicks, disconnects and chairman
 * changes. The methods share no state, so they can be called in any order.
 */
package com.alvinor.mtbs.seeding.guoshi.callback;

import android.content.Intent;
import android.util.Log;

import com.bribetix.api.EnterConfApiCallback;

public class EnterConfApiCallbackImpls implements EnterConfApiCallback {

    /**
     * Log tag shared by every callback, so all of these events can be filtered together.
     */
    private static final String TAG = "EnterConfApiCallback";

    @Override
    public void onEnterRoom(int errNo, boolean isHost) {
        Log.i(TAG, "onEnterRoom | errNo : " + errNo + " | isHost : " + isHost);
        // Packs the error number and host flag, boxed as Integer and Boolean, into an Object array
        // stored under the extra key "aa" of a new Intent.
        Intent intent = new Intent();
        Object[] objs = {errNo, isHost};
        intent.putExtra("aa", objs);

    }

    @Override
    public void onExitRoom() {
        Log.i(TAG, "onEnterRoom ");
    }

    @Override
    public void onMemberEnter(long sessionId, long userid, String deviceInfo, boolean isHost,
                              int speak_status) {
        Log.i(TAG, "onMemberEnter | sessionId : " + sessionId + " | userid : " + userid + " | deviceInfo : " + deviceInfo + " | isHost : " + isHost + " | speakStatus : " + speak_status);
    }

    @Override
    public void onMemberExit(long sessionId, long unserid) {
        Log.i(TAG, "onMemberExit | sessionId : " + sessionId + " | unserid : " + unserid);

    }

    @Override
    public void onSetSubVideoPosRation(long operUserId, long userId, String deviceId, double xPos,
                                       double yPos, double wRation, double hRation) {
        Log.i(TAG, "onSetSubVideoPosRation | operUserId : " + operUserId + " | userId : " + userId + " | devId : " + deviceId + " | x : " + xPos + " | y : " + yPos + " | width : " + wRation + " | height : " + hRation);
    }

    @Override
    public void onSetSei(long userId, String seis) {
        Log.i(TAG, "onSetSei | userId : " + userId + " | sei : " + seis);
    }

    @Override
    public void onKickedOut(long sessionId, long operUserId, long userId, int reason) {
        Log.i(TAG, "onKickedOut | sessionId : " + sessionId + " | operUserId : " + operUserId + " | userId : " + userId + " | reason : " + reason);
    }

    @Override
    public void onDisconnected(int errCode) {
        Log.i(TAG, "onDisconnected | errNo : " + errCode);
    }

    @Override
    public void onUpdateRtmpStatus(long sessionID, String rtmpUrl, boolean status) {
        Log.i(TAG, "onUpdateRtmpStatus | sessionId : " + sessionID + " | rtmpUrl : " + rtmpUrl + " | status : " + status);
    }

    @Override
    public void onAnchorEnter(long sessionID, long masterId, String devId, int error) {
        Log.i(TAG, "onAnchorEnter | sessionId : " + sessionID + " | userId : " + masterId + " | devID : " + devId + " | error : " + error);
    }

    @Override
    public void onAnchorExit(long sessionID, long masterId) {
        Log.i(TAG, "onAnchorExit | sessionId : " + sessionID + " | userId : " + masterId);
    }

    @Override
    public void onAnchorLinkResponse(long sessionID, long userId) {
        Log.i(TAG, "onAnchorLinkResponse | sessionId : " + sessionID + " | userId : " + userId);
    }

    @Override
    public void onAnchorUnlinkResponse(long sessionId, long userId) {
        Log.i(TAG, "onAnchorUnlinkResponse | sessionId : " + sessionId + " | userId : " + userId);
    }

    @Override
    public void onApplySpeakPermission(long userId) {
        Log.i(TAG, "onApplySpeakPermission | userId : " + userId);
    }

    @Override
    public void onGrantPermissionCallback(long userId, int type, int status) {
        Log.i(TAG, "onGrantPermissionCallback | userId : " + userId + " | type : " + type + " | status : " + status);
    }

    @Override
    public void onConfChairmanChanged(long sessionId, long chairmanId) {
        Log.i(TAG, "onConfChairmanChanged | sessionId : " + sessionId + " | userId : " + chairmanId);
    }
}
