package com.alvinor.mtbs.controller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 网络视频播放: 全屏播放 Intent 的 "path" 所指的视频, 带播放控制条
 */
public class InternetVideo extends Activity {

	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
		String path = getIntent().getStringExtra("path");
		if (path != null && path.length() > 0) {
			videoView.setMediaController(new MediaController(this));
			videoView.setVideoURI(Uri.parse(path));
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}
}
