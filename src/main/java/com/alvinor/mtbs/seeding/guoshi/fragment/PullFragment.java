package com.alvinor.mtbs.seeding.guoshi.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;

/**
 * 播放: plays the room's stream from SplashActivity.pullurl while shown; a stream that cannot be
 * played is told to the host screen as a toast (message code 0).
 */
public class PullFragment extends BaseFragment {

    private Handler mHandler;
    private VideoView mVideoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull, container, false);
        ((TextView) view.findViewById(R.id.tv_pull_url)).setText(SplashActivity.pullurl);
        mVideoView = (VideoView) view.findViewById(R.id.pull_video);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoView.stopPlayback();
                if (mHandler != null) {
                    Message m = Message.obtain();
                    m.what = DemoActivity.MSG_TYPE_TOAST;
                    m.obj = "播放失败";
                    mHandler.sendMessage(m);
                }
                return true;
            }
        });
        mVideoView.setVideoURI(Uri.parse(SplashActivity.pullurl));
        mVideoView.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }
}
