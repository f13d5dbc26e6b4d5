/*
 * Maps a picker's gravity to its slide-in or slide-out animation resource.
 */
package com.alvinor.mtbs.newmatan.components.pickerview.utils;

import android.view.Gravity;

import com.alvinor.mtbs.R;

public class PickerViewAnimateUtil {
    /**
     * Returned for any gravity that has no animation; check for it before using the result as a
     * resource id.
     */
    private static final int INVALID = -1;

    /**
     * Gets default picker view animate.
     *
     * @param gravity the gravity
     * @return the animate for picker view
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only bottom gravity is supported, so Gravity.TOP, for example, returns INVALID.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }


}
