// Stand-in for the live-video SDK (com.bribetix): what the engine tells the app about its room.
package com.bribetix.api;

public interface EnterConfApiCallback {

    /**
     * errNo 0 entered, 1 no answer in time, 2 refused; isHost the role the room gave.
     */
    void onEnterRoom(int errNo, boolean isHost);

    void onExitRoom();

    void onMemberEnter(long sessionId, long userId, String deviceInfo, boolean isHost, int speakStatus);

    void onMemberExit(long sessionId, long userId);

    void onSetSubVideoPosRation(long operUserId, long userId, String devId, double x, double y, double width,
                                double height);

    void onSetSei(long userId, String sei);

    void onKickedOut(long sessionId, long operUserId, long userId, int reason);

    void onDisconnected(int errNo);

    void onUpdateRtmpStatus(long sessionId, String rtmpUrl, boolean status);

    void onAnchorEnter(long sessionId, long userId, String devId, int error);

    void onAnchorExit(long sessionId, long userId);

    void onAnchorLinkResponse(long sessionId, long userId);

    void onAnchorUnlinkResponse(long sessionId, long userId);

    void onApplySpeakPermission(long userId);

    /**
     * status 3: the user may speak; 1: the right was taken back.
     */
    void onGrantPermissionCallback(long userId, int type, int status);

    void onConfChairmanChanged(long sessionId, long chairmanId);
}
