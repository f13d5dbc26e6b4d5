package com.alvinor.mtbs.controller;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.util.AppToast;

/**
 * 网络视频播放: 播放 extra "path" 的视频地址 (视频详情、应用内链接 page/videoplayer), 带播放控制条;
 * 没有地址或不能播放时提示并关闭
 */
public class InternetVideo extends BaseActivity {

	private VideoView video_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internet_video);
		String path = getIntent().getStringExtra("path");
		if (path == null || "".equals(path.trim())) {
			AppToast.toastShortMessage(mContext, getString(R.string.video_cannot_play));
			finish();
			return;
		}
		video_view = (VideoView) findViewById(R.id.video_view);
		video_view.setMediaController(new MediaController(this));
		video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AppToast.toastShortMessage(mContext, getString(R.string.video_cannot_play));
				finish();
				return true;
			}
		});
		video_view.setVideoPath(path.trim());
		video_view.requestFocus();
		video_view.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (video_view != null) {
			video_view.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (video_view != null) {
			video_view.stopPlayback();
		}
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
