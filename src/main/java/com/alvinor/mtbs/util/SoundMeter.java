package com.alvinor.mtbs.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音: records the microphone into an AMR file, from start to stop.
 */
public class SoundMeter {

    private MediaRecorder mRecorder = null;

    /**
     * Starts recording into the file at path (its folder is made when missing). A recording
     * already running is left alone.
     */
    public void start(String path) {
        if (mRecorder != null) {
            return;
        }
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Ends the recording and closes the file; nothing happens when none is running.
     */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }
}
