// Stand-in for the live-video SDK (com.bribetix): the microphone and speaker side. No sound device
// is opened here: it keeps the senders, the headset state, the playback delay and the file mixed in.
package com.bribetix.audiocore;

import android.content.Context;

import com.bribetix.api.ExternalAudioModuleCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyAudioApi implements ExternalAudioModuleCallback {

    private static MyAudioApi instance;

    private final Context context;
    private final List<AudioSender> senders = new CopyOnWriteArrayList<AudioSender>();
    private ExternalAudioProcessCallback processCallback;
    private AudioDecoderModuleCallback mixCallback;
    private boolean headset;
    private int delayOffset;
    private String mixFile;

    private MyAudioApi(Context context) {
        this.context = context;
    }

    public static synchronized MyAudioApi getInstance(Context context) {
        if (instance == null) {
            instance = new MyAudioApi(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A headset plugged in (true) takes the sound off the loudspeaker's echo cancelling.
     */
    public synchronized void setHeadsetStatus(boolean plugged) {
        headset = plugged;
    }

    public void addAudioSender(AudioSender sender) {
        if (!senders.contains(sender)) {
            senders.add(sender);
        }
    }

    public void removeAudioSender(AudioSender sender) {
        senders.remove(sender);
    }

    public synchronized void setExternalAudioProcessCallback(ExternalAudioProcessCallback callback) {
        processCallback = callback;
    }

    /**
     * Plays the room's sound later (positive ms) or earlier (negative ms).
     */
    public synchronized void setDelayoffset(int ms) {
        delayOffset = ms;
    }

    public synchronized void setRecordMixCallback(AudioDecoderModuleCallback callback) {
        mixCallback = callback;
    }

    /**
     * Mixes the sound file into what is recorded; false when the file cannot be read.
     */
    public synchronized boolean startRecordMix(String path, int loops, int sampleRate, boolean toSend) {
        if (path == null || !new File(path).canRead()) {
            return false;
        }
        mixFile = path;
        return true;
    }

    public synchronized void stopRecordMix() {
        mixFile = null;
    }

    @Override
    public void playAudio(byte[] data) {
        ExternalAudioProcessCallback cb;
        synchronized (this) {
            cb = processCallback;
        }
        if (cb != null) {
            cb.onPlaybackPCMData(data, 44100, false);
        }
    }
}
