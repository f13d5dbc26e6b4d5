// Stand-in for the live-video SDK (com.bribetix): the engine's video layer. No camera or codec
// runs here: it keeps which local devices are in use in the room.
package com.bribetix.jni;

import com.bribetix.library.PviewConferenceRequest;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoRequest {

    private static final VideoRequest INSTANCE = new VideoRequest();

    private final List<PviewConferenceRequest> callbacks = new CopyOnWriteArrayList<PviewConferenceRequest>();
    private final Set<String> devicesInUse = ConcurrentHashMap.newKeySet();

    public static VideoRequest getInstance() {
        return INSTANCE;
    }

    public void addCallback(PviewConferenceRequest callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PviewConferenceRequest callback) {
        callbacks.remove(callback);
    }

    /**
     * Puts the device in use in the room (1) or takes it out (0).
     */
    public void EnableVideoDev(String deviceId, int inUse) {
        if (inUse != 0) {
            devicesInUse.add(deviceId);
        } else {
            devicesInUse.remove(deviceId);
        }
    }
}
