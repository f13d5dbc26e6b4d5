/*
 * Screen for recording a voice clip, playing it back and returning its file path to the caller.
 * The start button begins recording through SoundMeter to a new file and starts a once-per-second
 * timer on the handler; the end button stops recording and shows play and publish. Play opens the
 * current path in the shared MediaPlayer, and publish finishes the screen with that path as a
 * result extra. recLen, isRecording and path are shared between the click handlers, the timer and
 * onDestroy.
 */
package com.alvinor.mtbs.oa.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.oa.dialydetail.DialyDetailActivity;
import com.alvinor.mtbs.util.SoundMeter;

import java.io.File;
import java.io.FileInputStream;

public class RecorderActivity extends BaseAppCompatActivity {
    private SoundMeter mSensor;

    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.ll_action)
    LinearLayout llAction;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_shiting)
    TextView tvShiting;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    /**
     * Elapsed seconds shown in tvTime; reset on each start and raised by each timer tick.
     */
    private int recLen = 0;
    private boolean isRecording = false;

    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * File of the latest recording; it keeps the last start's path, so play and publish use it
     * until another start replaces it.
     */
    private String path = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oarecorder_act);
        ButterKnife.bind(this);
        initView();
        initAction();
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the runnable does not touch tvTime after the screen is gone;
        // the sensor is stopped only if a recording is still running, and the player is released
        // last.
        handler.removeCallbacks(runnable);
        if (isRecording) {
            isRecording = false;
            mSensor.stop();
        }
        mMediaPlayer.release();
        super.onDestroy();
    }

    private void initView() {
        mSensor = new SoundMeter();
    }

    private void initAction() {
        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A millisecond timestamp names the file, so each start writes a new .amr under
                // the MTBS folder of external storage.
                path = Environment.getExternalStorageDirectory().getPath() + "/MTBS/" + System.currentTimeMillis() + ".amr";
                Log.e(TAG, path);
                mSensor.start(path);
                recLen = 0;
                // The first tick lands one second later; tvTime keeps its old text until then even
                // though recLen is already reset.
                handler.postDelayed(runnable, 1000);
                isRecording = true;
                tvEndtime.setVisibility(View.VISIBLE);
                tvStarttime.setVisibility(View.GONE);
                tvPublish.setVisibility(View.GONE);
                tvShiting.setVisibility(View.GONE);
            }
        });
        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSensor.stop();
                // The pending tick still runs once more after this, adding one last second before
                // it sees isRecording cleared and stops.
                isRecording = false;
                tvPublish.setVisibility(View.VISIBLE);
                tvStarttime.setVisibility(View.VISIBLE);
                tvShiting.setVisibility(View.VISIBLE);
                tvEndtime.setVisibility(View.GONE);
            }
        });
        tvShiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic(new File(path));
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.putExtra(DialyDetailActivity.INTANTNAME_ATTACHPATH, path);
                // 设置结果，并进行传送
                getActivity().setResult(Activity.RESULT_CANCELED, mIntent);
                getActivity().finish();
            }
        });
    }

    Handler handler = new Handler();
    /**
     * Adds one second per tick and reposts itself only while isRecording is set.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            recLen++;
            tvTime.setText("" + secToTime(recLen));
            if (isRecording) {
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Formats seconds as mm:ss below an hour and hh:mm:ss from an hour up, capped at 99:59:59 once
     * hours pass 99; e.g. 75 gives minute 1, second 15, "01:15", and 3725 gives hour 1, minute 2,
     * second 3725-3600-120=5, "01:02:05".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; 10 and above, and negatives, are printed
     * as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    private void playMusic(File file) {
        try {
            // Stops any clip still playing and resets the player to its idle state, which
            // setDataSource requires before a new source can be set.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();// 把各项参数恢复到初始状态
            // The player reads from this stream's file descriptor; any failure opening, preparing
            // or starting is caught and only printed, so nothing plays.
            FileInputStream fis = new FileInputStream(file);
            mMediaPlayer.setDataSource(fis.getFD());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
