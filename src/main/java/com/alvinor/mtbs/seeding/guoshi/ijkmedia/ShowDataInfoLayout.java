/*
 * Compound view that inflates a fixed layout into itself and pairs six value fields with label
 * fields: video and audio upload rate, receive rate and encoded total. The labels are set once at
 * construction, and callers push new numbers through updateInfo as a map keyed by the same string
 * IDs the labels use. Rates are formatted by DownLoadUtil.convertFileSizeByM and totals by
 * formatedSize with 1000-based units.
 */
package com.alvinor.mtbs.seeding.guoshi.ijkmedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.util.DownLoadUtil;

import java.util.HashMap;
import java.util.Locale;

public class ShowDataInfoLayout extends LinearLayout {

    private TextView mTvVideoRate;
    private TextView mTvVideoRateString;

    private TextView mTvAudioRate;
    private TextView mTvAudioRateString;

    private TextView mTvVideoReceive;
    private TextView mTvVideoReceiveString;

    private TextView mTvAudioReceive;
    private TextView mTvAudioReceiveString;

    private TextView mTvVideoTotal;
    private TextView mTvVideoTotalString;

    private TextView mTvAudioTotal;
    private TextView mTvAudioToalString;

    /**
     * Each of the three constructors ends in init, so the view is filled whether it is built in
     * code or from XML.
     */
    public ShowDataInfoLayout(Context context) {
        super(context);

        init(context);
    }

    public ShowDataInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ShowDataInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflates with this as the parent, attaching the layout's views to this LinearLayout so
        // the lookups below find them.
        View mRootView = View.inflate(context, R.layout.data_info_layout, this);

        mTvVideoRate = (TextView) mRootView.findViewById(R.id.tv_video_upload_rate);
        mTvVideoRateString = (TextView) mRootView.findViewById(R.id.tv_video_upload_rate_string);

        mTvAudioRate = (TextView) mRootView.findViewById(R.id.tv_audio_upload_rate);
        mTvAudioRateString = (TextView) mRootView.findViewById(R.id.tv_audio_upload_rate_string);

        mTvVideoReceive = (TextView) mRootView.findViewById(R.id.tv_video_receive_rate);
        mTvVideoReceiveString = (TextView) mRootView.findViewById(R.id.tv_video_receive_rate_string);

        mTvAudioReceive = (TextView) mRootView.findViewById(R.id.tv_audio_receive_rate);
        mTvAudioReceiveString = (TextView) mRootView.findViewById(R.id.tv_audio_receive_rate_string);

        mTvVideoTotal = (TextView) mRootView.findViewById(R.id.tv_video_upload);
        mTvVideoTotalString = (TextView) mRootView.findViewById(R.id.tv_video_upload_string);

        mTvAudioTotal = (TextView) mRootView.findViewById(R.id.tv_audio_upload);
        mTvAudioToalString = (TextView) mRootView.findViewById(R.id.tv_audio_upload_string);

        initLeftString();

    }

    /**
     * 根据语言的变化，来设置信息左边的语言翻译.
     */
    private void initLeftString() {
        mTvVideoRateString.setText(R.string.videorate);
        mTvAudioRateString.setText(R.string.audiorate);
        mTvVideoReceiveString.setText(R.string.receivevideo);
        mTvAudioReceiveString.setText(R.string.receiveaudio);
        mTvVideoTotalString.setText(R.string.encodevideo);
        mTvAudioToalString.setText(R.string.encodeaudio);
    }

    /**
     * The video block runs only when type is 1, while the audio block runs for every type; type 2,
     * for example, refreshes audio only. Every key read must be present, since a missing entry
     * yields null and unboxing it to long throws a NullPointerException.
     */
    public void updateInfo(HashMap<Integer, Long> data, int type) {

        if (type == 1) { //视频
            // Keys are the same string IDs initLeftString uses for the matching labels.
            long encodevideo = data.get(R.string.encodevideo);  // 视频
            long receivevideo = data.get(R.string.receivevideo);
            long uploadvideorate = data.get(R.string.videorate);
            mTvVideoRate.setText(DownLoadUtil.convertFileSizeByM(uploadvideorate));
            mTvVideoReceive.setText(DownLoadUtil.convertFileSizeByM(receivevideo));
            mTvVideoTotal.setText(formatedSize(encodevideo));
        }

        // 音频
        long encodeaudio = data.get(R.string.encodeaudio);
        long receiveaudio = data.get(R.string.receiveaudio);
        long uploadaudiorate = data.get(R.string.audiorate);
        mTvAudioRate.setText(DownLoadUtil.convertFileSizeByM(uploadaudiorate));
        mTvAudioReceive.setText(DownLoadUtil.convertFileSizeByM(receiveaudio));
        mTvAudioTotal.setText(formatedSize(encodeaudio));
    }

    /**
     * Picks the unit by size: 123456 bytes is at least 100000, giving 0.123456 and "0.12 MB"; 2500
     * bytes gives "2.5 KB"; 99 bytes gives "99 B". Values from 100 up to 99999 are shown in KB.
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100 * 1000) {
            return String.format(Locale.US, "%.2f MB", ((float) bytes / 1000) / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", ((float) bytes / 1000));
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * Returns "0 B/s" when time or bytes is zero or negative, which also avoids dividing by zero;
     * otherwise 5000 bytes over 2000 ms gives 2500 bytes per second and "2.5 KB/s", while speeds
     * under 1000 are truncated to whole bytes.
     */
    private static String formatedSpeed(long bytes, long elapsed_milli) {
        if (elapsed_milli <= 0) {
            return "0 B/s";
        }

        if (bytes <= 0) {
            return "0 B/s";
        }

        float bytes_per_sec = ((float) bytes) * 1000.f / elapsed_milli;
        if (bytes_per_sec >= 1000 * 1000) {
            return String.format(Locale.US, "%.2f MB/s", (bytes_per_sec / 1000) / 1000);
        } else if (bytes_per_sec >= 1000) {
            return String.format(Locale.US, "%.1f KB/s", bytes_per_sec / 1000);
        } else {
            return String.format(Locale.US, "%d B/s", (long) bytes_per_sec);
        }
    }


}
