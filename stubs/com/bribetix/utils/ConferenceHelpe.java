// Stand-in for the live-video SDK (com.bribetix): what the engine tells about a room, passed on by
// PviewConferenceRequest to the one who set it up (EnterConfApi).
package com.bribetix.utils;

public interface ConferenceHelpe {

    void onConfDisconnected();

    void onMemberEnter(long confId, long userId, String deviceXml, boolean isHost, int speakStatus);

    void onMemberQuit(long confId, long userId);

    void onKickConference(long confId, long operUserId, long userId, int reason);

    void onApplyPermission(long userId, int type);

    void onGrantPermission(long userId, int type, int status);

    void onConfChairChanged(long confId, long chairmanId);

    void onSetSei(long userId, String sei);

    void onUpdateDevParam(String param);

    void onUpdateRtmpStatus(long confId, String rtmpUrl, boolean error);

    void onAnchorEnter(long confId, long userId, String deviceId, int result);

    void onAnchorExit(long confId, long userId);

    void onAnchorLinkResponse(long confId, long userId);

    void onAnchorUnlinkResponse(long confId, long userId);

    void onUpdateReportLogConfig(boolean reportData, boolean reportEvent, int reportInterval);

    void onRecvCmdMsg(long confId, long srcUserId, String param);
}
