// Stand-in for the live-video SDK (com.bribetix): where a sending module plays the sound it receives
// (MyAudioApi).
package com.bribetix.api;

public interface ExternalAudioModuleCallback {

    /**
     * Plays one piece of sound received from the room.
     */
    void playAudio(byte[] data);
}
