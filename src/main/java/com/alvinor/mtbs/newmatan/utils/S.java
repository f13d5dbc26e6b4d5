package com.alvinor.mtbs.newmatan.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 提示
 */
public class S {

    /**
     * A short snackbar with the text at the bottom of the screen that holds the view; nothing is
     * shown without a view.
     */
    public static void showShort(View view, CharSequence message) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
