package com.alvinor.mtbs.newmatan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class T {

    /**
     * A short toast with the text; nothing is shown without a context.
     */
    public static void showShort(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
