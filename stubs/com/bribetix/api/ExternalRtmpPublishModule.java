// Stand-in for the live-video SDK (com.bribetix): the RTMP publisher. No stream leaves the device
// here: it checks the address and keeps whether it publishes and where.
package com.bribetix.api;

import com.bribetix.audiocore.AudioSender;
import com.bribetix.videocore.VideoSender;

public class ExternalRtmpPublishModule implements AudioSender, VideoSender {

    private static final ExternalRtmpPublishModule INSTANCE = new ExternalRtmpPublishModule();

    private ExternalRtmpPublishModuleCallback callback;
    private ExternalVideoModuleCallback videoPlayer;
    private ExternalAudioModuleCallback audioPlayer;
    private String url;

    public static ExternalRtmpPublishModule getInstance() {
        return INSTANCE;
    }

    public void setExternalRtmpPublishModuleCallback(ExternalRtmpPublishModuleCallback callback) {
        this.callback = callback;
    }

    public void setExternalVideoModuleCallback(ExternalVideoModuleCallback videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setExternalAudioModuleCallback(ExternalAudioModuleCallback audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    /**
     * Starts publishing to the rtmp:// address; another address cannot be opened, which the
     * callback is told (RtmpErrorType_OpenError).
     */
    public synchronized boolean startPublish(String rtmpUrl) {
        if (rtmpUrl == null || !rtmpUrl.startsWith("rtmp://") || rtmpUrl.length() <= "rtmp://".length()) {
            url = null;
            if (callback != null) {
                callback.receiveRtmpStatus(ExternalRtmpPublishModuleCallback.RtmpErrorType.RtmpErrorType_OpenError);
            }
            return false;
        }
        url = rtmpUrl;
        return true;
    }

    public synchronized void stopPublish() {
        url = null;
    }

    @Override
    public void sendAudio(byte[] data) {
    }

    @Override
    public void sendVideo(byte[] frame) {
    }
}
