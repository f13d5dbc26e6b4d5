// Stand-in for the live-video SDK (com.bribetix): the camera and the video views. No camera is opened
// here: the local view and the remote views are plain SurfaceViews, and the settings are kept.
package com.bribetix.videocore;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;

import com.bribetix.api.ExternalVideoModuleCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyVideoApi implements ExternalVideoModuleCallback {

    /**
     * The camera's and the encoder's settings.
     */
    public class VideoConfig {
        public int videoMaxKeyframeInterval = 30;
        public boolean enabeleFrontCam = true;
        public int videoFrameRate = 15;
        public int videoBitRate = 500000;
        public int videoWidth = 360;
        public int videoHeight = 640;
        public boolean openflash = false;
    }

    private static MyVideoApi instance;

    private VideoConfig config = new VideoConfig();
    private final List<VideoSender> senders = new CopyOnWriteArrayList<VideoSender>();
    private final Map<String, SurfaceView> remoteViews = new ConcurrentHashMap<String, SurfaceView>();
    private SurfaceView localView;
    private WaterMarkPosition waterMark;
    private VideoStatReportCallback statCallback;
    private boolean previewing;
    private float beautyAmount;
    private int displayMode;

    public static synchronized MyVideoApi getInstance() {
        if (instance == null) {
            instance = new MyVideoApi();
        }
        return instance;
    }

    public synchronized VideoConfig getVideoConfig() {
        return config;
    }

    public synchronized void setVideoConfig(VideoConfig config) {
        this.config = config;
    }

    /**
     * A new view showing the camera in the activity, with the water mark laid over it (or none); it
     * becomes the camera's view.
     */
    public synchronized SurfaceView getLocalSurfaceView(Activity activity, int orientation, WaterMarkPosition mark) {
        localView = new SurfaceView(activity);
        waterMark = mark;
        return localView;
    }

    /**
     * The camera's view last made, or null.
     */
    public synchronized SurfaceView getLocalSurfaceView() {
        return localView;
    }

    /**
     * The view showing a room member's device, made the first time it is asked for.
     */
    public synchronized SurfaceView getRemoteSurfaceView(Context context, String deviceId) {
        SurfaceView view = remoteViews.get(deviceId);
        if (view == null || view.getContext() != context) {
            view = new SurfaceView(context);
            remoteViews.put(deviceId, view);
        }
        return view;
    }

    /**
     * Stops showing the device: its view is let go.
     */
    public void stopPlay(String deviceId) {
        remoteViews.remove(deviceId);
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public void addVideoSender(VideoSender sender) {
        if (!senders.contains(sender)) {
            senders.add(sender);
        }
    }

    public void removeVideoSender(VideoSender sender) {
        senders.remove(sender);
    }

    /**
     * The face beautifying's strength, 0 (off) to 1.
     */
    public synchronized void setAmount(float amount) {
        beautyAmount = Math.max(0f, Math.min(1f, amount));
    }

    public synchronized void switchFlash(boolean on) {
        config.openflash = on;
    }

    /**
     * Changes to the front (true) or back camera.
     */
    public synchronized void switchCarmera(boolean front) {
        config.enabeleFrontCam = front;
    }

    /**
     * 0 fills the view with the picture (cut to fit), 1 shows the whole picture.
     */
    public synchronized void setLocalDisplayMode(int mode) {
        displayMode = mode;
    }

    public synchronized void setVideoStatReportCallback(VideoStatReportCallback callback) {
        statCallback = callback;
    }

    @Override
    public void playVideo(String deviceId, byte[] frame) {
    }
}
