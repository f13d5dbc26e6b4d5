// Stand-in for the live-video SDK (com.bribetix): a module that takes the recorded sound (the room's
// audio module, the RTMP publisher).
package com.bribetix.audiocore;

public interface AudioSender {

    /**
     * Takes one encoded piece of the recorded sound.
     */
    void sendAudio(byte[] data);
}
