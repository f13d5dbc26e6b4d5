package com.alvinor.mtbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分 (只读): setStar 点亮前几颗星, 其余为灰色.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFFF9900");
    private static final int COLOR_OFF = Color.parseColor("#FFCCCCCC");

    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView tv = new TextView(context);
            tv.setText("★");
            addView(tv);
        }
        setStar(0);
    }

    /** 评分: 0 到 5, 取整后点亮对应颗数 */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        int on = Math.round(this.star);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < on ? COLOR_ON : COLOR_OFF);
        }
    }
}
