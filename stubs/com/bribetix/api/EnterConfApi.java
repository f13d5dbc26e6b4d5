// Stand-in for the live-video SDK (com.bribetix): the app's handle on a live room. Rooms live on the
// conference server (jni.ConfRequest, answered by the backend stand-in); the answers come back through
// the SDK's own PviewConferenceRequest as EnterConfApiCallback calls: the room entry on the main
// thread, the rest on the engine's thread.
package com.bribetix.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bribetix.jni.ConfRequest;
import com.bribetix.library.Conference;
import com.bribetix.library.HandlerWrap;
import com.bribetix.library.JNIResponse;
import com.bribetix.library.PviewConferenceRequest;
import com.bribetix.utils.ConferenceHelpe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EnterConfApi implements ConferenceHelpe {

    /**
     * A shown video's place in the mixed picture, as fractions of the picture.
     */
    public static class VideoPosRation {
        public long id;
        public float x;
        public float y;
        public float w;
        public float h;
        public int z;
    }

    private static final int MSG_ENTER_ROOM = 1;

    private static EnterConfApi instance;

    private String appId;
    private HandlerThread requestThread;
    private PviewConferenceRequest request;
    private volatile EnterConfApiCallback callback;

    private volatile long roomId;
    private volatile long userId;
    /**
     * True from enterRoom until a refused entry or exitRoom.
     */
    private volatile boolean inRoom;
    /**
     * Numbers the entries: an answer to an entry that was left or made again meanwhile is dropped.
     */
    private int entry;

    private final Set<String> openedDevices = ConcurrentHashMap.newKeySet();
    private final Map<Long, Integer> audioDelays = new ConcurrentHashMap<Long, Integer>();
    private volatile List<VideoPosRation> mixLayout = new ArrayList<VideoPosRation>();

    /**
     * Hands the answer to a room entry to the app on the main thread.
     */
    private final Handler enterAnswers = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JNIResponse response = (JNIResponse) msg.obj;
            synchronized (EnterConfApi.this) {
                if (!Integer.valueOf(entry).equals(response.callerObject)) {
                    return;
                }
            }
            Conference conference = (Conference) response.resObj;
            int errNo;
            if (response.getResult() == JNIResponse.Result.SUCCESS) {
                errNo = 0;
            } else if (response.getResult() == JNIResponse.Result.TIMED_OUT) {
                errNo = 1;
            } else {
                errNo = 2;
            }
            boolean host = errNo == 0 && conference != null && conference.isHost();
            inRoom = errNo == 0;
            EnterConfApiCallback cb = callback;
            if (cb != null) {
                cb.onEnterRoom(errNo, host);
            }
        }
    };

    public static synchronized EnterConfApi getInstance() {
        if (instance == null) {
            instance = new EnterConfApi();
        }
        return instance;
    }

    /**
     * Starts the engine's link for the app with this id; the link is made once and kept.
     */
    public synchronized void setup(String appId, Context context) {
        this.appId = appId;
        if (requestThread == null || !requestThread.isAlive()) {
            if (request != null) {
                request.clearCalledBack();
            }
            requestThread = new HandlerThread("conference-request");
            requestThread.setDaemon(true);
            requestThread.start();
            request = new PviewConferenceRequest(this, requestThread);
        }
    }

    public void setEnterConfApiCallback(EnterConfApiCallback callback) {
        this.callback = callback;
    }

    public void setServerAddress(String ip, int port) {
        ConfRequest.getInstance().setServerAddress(ip, port);
    }

    /**
     * Enters the room as the user, asking to host it when isHost is true; the answer comes to
     * onEnterRoom within ten seconds.
     */
    public void enterRoom(long userId, long roomId, boolean isHost, String rtmpUrl) {
        int thisEntry;
        synchronized (this) {
            this.userId = userId;
            this.roomId = roomId;
            inRoom = true;
            thisEntry = ++entry;
        }
        request.requestEnterRoom(appId, roomId, userId, isHost, rtmpUrl,
                new HandlerWrap(enterAnswers, MSG_ENTER_ROOM, thisEntry));
    }

    /**
     * Leaves the room entered (or being entered); onExitRoom follows once the room has let go.
     */
    public void exitRoom() {
        synchronized (this) {
            if (!inRoom) {
                return;
            }
            inRoom = false;
            entry++;
        }
        openedDevices.clear();
        ConfRequest.getInstance().exit(roomId, userId, new Runnable() {
            @Override
            public void run() {
                EnterConfApiCallback cb = callback;
                if (cb != null) {
                    cb.onExitRoom();
                }
            }
        });
    }

    /**
     * Asks the room's host for the right to speak (true), or gives it back (false).
     */
    public void applySpeakPermission(boolean apply) {
        if (inRoom) {
            ConfRequest.getInstance().applySpeak(roomId, userId, apply);
        }
    }

    /**
     * As the room's host, lets the member speak.
     */
    public void grantSpeakPermission(long memberId) {
        if (inRoom) {
            ConfRequest.getInstance().grantSpeak(roomId, userId, memberId);
        }
    }

    /**
     * Sends (or stops sending) this user's camera into the room.
     */
    public void uploadMyVideo(boolean upload) {
        if (request != null) {
            request.enableVideoDev(String.valueOf(userId), upload);
        }
    }

    public void openDeviceVideo(long userId, String deviceId) {
        openedDevices.add(deviceId);
    }

    public void closeDeviceVideo(long userId, String deviceId) {
        openedDevices.remove(deviceId);
    }

    /**
     * Plays the member's sound later (positive ms) or earlier (negative ms).
     */
    public void adjustRemoteAudioParam(long userId, int delayMs) {
        audioDelays.put(userId, delayMs);
    }

    /**
     * The host's layout of the videos mixed into the room's picture, after a video was added to it
     * (add) or taken out of it.
     */
    public void mixAndSetSubVideoPos(long userId, String deviceId, boolean add, List<VideoPosRation> positions) {
        mixLayout = new ArrayList<VideoPosRation>(positions);
    }

    /**
     * Links this room with the room whose host is anchorId; onAnchorEnter tells the outcome.
     */
    public void linkOtherAnchor(long otherRoomId, long anchorId) {
        if (inRoom) {
            ConfRequest.getInstance().linkAnchor(roomId, userId, otherRoomId, anchorId);
        }
    }

    public void unlinkOtherAnchor(long otherRoomId, long anchorId, String deviceId) {
        openedDevices.remove(deviceId);
    }

    // ---- the engine's news, from PviewConferenceRequest ----

    @Override
    public void onConfDisconnected() {
        inRoom = false;
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onDisconnected(0);
        }
    }

    @Override
    public void onMemberEnter(long confId, long memberId, String deviceXml, boolean isHost, int speakStatus) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onMemberEnter(confId, memberId, deviceXml, isHost, speakStatus);
        }
    }

    @Override
    public void onMemberQuit(long confId, long memberId) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onMemberExit(confId, memberId);
        }
    }

    @Override
    public void onKickConference(long confId, long operUserId, long memberId, int reason) {
        if (memberId == userId) {
            inRoom = false;
        }
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onKickedOut(confId, operUserId, memberId, reason);
        }
    }

    @Override
    public void onApplyPermission(long memberId, int type) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onApplySpeakPermission(memberId);
        }
    }

    @Override
    public void onGrantPermission(long memberId, int type, int status) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onGrantPermissionCallback(memberId, type, status);
        }
    }

    @Override
    public void onConfChairChanged(long confId, long chairmanId) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onConfChairmanChanged(confId, chairmanId);
        }
    }

    @Override
    public void onSetSei(long memberId, String sei) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onSetSei(memberId, sei);
        }
    }

    @Override
    public void onUpdateDevParam(String param) {
    }

    @Override
    public void onUpdateRtmpStatus(long confId, String rtmpUrl, boolean error) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onUpdateRtmpStatus(confId, rtmpUrl, error);
        }
    }

    @Override
    public void onAnchorEnter(long confId, long anchorId, String deviceId, int result) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onAnchorEnter(confId, anchorId, deviceId, result);
        }
    }

    @Override
    public void onAnchorExit(long confId, long anchorId) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onAnchorExit(confId, anchorId);
        }
    }

    @Override
    public void onAnchorLinkResponse(long confId, long anchorId) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onAnchorLinkResponse(confId, anchorId);
        }
    }

    @Override
    public void onAnchorUnlinkResponse(long confId, long anchorId) {
        EnterConfApiCallback cb = callback;
        if (cb != null) {
            cb.onAnchorUnlinkResponse(confId, anchorId);
        }
    }

    @Override
    public void onUpdateReportLogConfig(boolean reportData, boolean reportEvent, int reportInterval) {
    }

    @Override
    public void onRecvCmdMsg(long confId, long srcUserId, String param) {
    }
}
