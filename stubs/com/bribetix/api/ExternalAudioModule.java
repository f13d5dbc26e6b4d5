// Stand-in for the live-video SDK (com.bribetix): the room's sound link. No sound travels here; it
// counts what it is given to send.
package com.bribetix.api;

import com.bribetix.audiocore.AudioSender;

public class ExternalAudioModule implements AudioSender {

    private static final ExternalAudioModule INSTANCE = new ExternalAudioModule();

    private ExternalAudioModuleCallback player;
    private long sentBytes;
    private long receivedBytes;

    public static ExternalAudioModule getInstance() {
        return INSTANCE;
    }

    public void setExternalAudioModuleCallback(ExternalAudioModuleCallback player) {
        this.player = player;
    }

    @Override
    public synchronized void sendAudio(byte[] data) {
        sentBytes += data.length;
    }

    /**
     * The bytes sent to the room so far.
     */
    public synchronized long getTotalSendBytes() {
        return sentBytes;
    }

    /**
     * The bytes received from the room so far.
     */
    public synchronized long getTotalRecvBytes() {
        return receivedBytes;
    }

    /**
     * The encoded bytes so far: all that was sent.
     */
    public synchronized long getEncodeDataSize() {
        return sentBytes;
    }
}
