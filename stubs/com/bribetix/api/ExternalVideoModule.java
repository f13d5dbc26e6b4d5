// Stand-in for the live-video SDK (com.bribetix): the room's video link. No video travels here; it
// counts what it is given to send.
package com.bribetix.api;

import com.bribetix.videocore.VideoSender;

public class ExternalVideoModule implements VideoSender {

    private static final ExternalVideoModule INSTANCE = new ExternalVideoModule();

    private ExternalVideoModuleCallback player;
    private long sentBytes;
    private long receivedBytes;

    public static ExternalVideoModule getInstance() {
        return INSTANCE;
    }

    public void setExternalVideoModuleCallback(ExternalVideoModuleCallback player) {
        this.player = player;
    }

    @Override
    public synchronized void sendVideo(byte[] frame) {
        sentBytes += frame.length;
    }

    public synchronized long getTotalSendBytes() {
        return sentBytes;
    }

    public synchronized long getTotalRecvBytes() {
        return receivedBytes;
    }

    public synchronized long getEncodeDataSize() {
        return sentBytes;
    }
}
