// Stand-in for the live-video SDK (com.bribetix): a module that takes the camera's video (the room's
// video module, the RTMP publisher).
package com.bribetix.videocore;

public interface VideoSender {

    /**
     * Takes one encoded frame of the camera's video.
     */
    void sendVideo(byte[] frame);
}
