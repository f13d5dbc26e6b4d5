package com.alvinor.mtbs.util;

import android.content.res.Resources;

/**
 * Unit conversion with the screen density of the device.
 */
public class PixelUtil {

	/** dp to whole pixels, rounded. */
	public static int dp2px(float dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
