package com.alvinor.mtbs.newmatan.utils;

import android.content.Context;

/**
 * 单位换算工具
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Pixels to sp (scaled by the user's font size), rounded; used to hand a pixel dimension to
     * TextView.setTextSize, which takes sp.
     */
    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }
}
