// Stand-in for the live-video SDK (com.bribetix): news about the videos shown.
package com.bribetix.videocore;

public interface VideoStatReportCallback {

    /**
     * A remote device's video now has this size.
     */
    void UpdateRemoteVideoSize(String devId, int width, int height);
}
