package com.alvinor.mtbs.oa;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the microphone under Robolectric: a recording of silence. On stop the output file
 * gets an AMR-NB file of one silent 20 ms frame for each 20 ms of (clock) time recorded.
 */
@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {

    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        long frames = (SystemClock.uptimeMillis() - startedAt) / 20;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (long i = 0; i < frames; i++) {
                out.write(new byte[] {0x04, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
