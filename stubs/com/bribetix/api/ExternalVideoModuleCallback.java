// Stand-in for the live-video SDK (com.bribetix): where a sending module shows the video it receives
// (MyVideoApi).
package com.bribetix.api;

public interface ExternalVideoModuleCallback {

    /**
     * Shows one frame received from the room for the device.
     */
    void playVideo(String deviceId, byte[] frame);
}
