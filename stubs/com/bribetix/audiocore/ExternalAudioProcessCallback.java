// Stand-in for the live-video SDK (com.bribetix): the app's look at the sound as PCM.
package com.bribetix.audiocore;

public interface ExternalAudioProcessCallback {

    void onRecordPCMData(byte[] data, int samplingFreq, boolean isStereo);

    void onPlaybackPCMData(byte[] data, int samplingFreq, boolean isStereo);
}
