package com.alvinor.mtbs.seeding.guoshi.ijkmedia;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.util.DownLoadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills a TableLayout with the sound and video figures: one row per figure, its name (the string
 * resource used as the key) and its value. Rows are made the first time a figure comes.
 */
public class InfoHudViewHolder {

    /**
     * Video figures; updateInfo shows them only for type 1 (video), as ShowDataInfoLayout does.
     */
    private static final int[] VIDEO_KEYS = {R.string.uploadvideo, R.string.encodevideo, R.string.videorate,
            R.string.receivevideo};

    private final Context mContext;
    private final TableLayout mTableLayout;
    private final SparseArray<TextView> mValues = new SparseArray<>();

    public InfoHudViewHolder(Context context, TableLayout tableLayout) {
        mContext = context;
        mTableLayout = tableLayout;
    }

    /**
     * Shows each figure of data; rates (R.string.videorate, R.string.audiorate) per second.
     */
    public void updateInfo(HashMap<Integer, Long> data, int type) {
        for (Map.Entry<Integer, Long> e : data.entrySet()) {
            int key = e.getKey();
            if (type != 1 && isVideo(key)) {
                continue;
            }
            String value = DownLoadUtil.convertFileSizeByM(e.getValue() == null ? 0 : e.getValue());
            if (key == R.string.videorate || key == R.string.audiorate) {
                value += "/s";
            }
            valueView(key).setText(value);
        }
    }

    private static boolean isVideo(int key) {
        for (int k : VIDEO_KEYS) {
            if (k == key) {
                return true;
            }
        }
        return false;
    }

    private TextView valueView(int key) {
        TextView value = mValues.get(key);
        if (value == null) {
            TableRow row = new TableRow(mContext);
            int color = mContext.getResources().getColor(R.color.link_video_info_color);
            TextView name = new TextView(mContext);
            name.setText(key);
            name.setTextColor(color);
            value = new TextView(mContext);
            value.setTextColor(color);
            value.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.com_margin_small), 0, 0, 0);
            row.addView(name);
            row.addView(value);
            mTableLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mValues.put(key, value);
        }
        return value;
    }
}
