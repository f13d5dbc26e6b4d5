package com.alvinor.mtbs.util;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtil {

	/**
	 * dp to pixels for the screen's density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
