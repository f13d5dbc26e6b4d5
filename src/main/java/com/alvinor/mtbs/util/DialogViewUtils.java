package com.alvinor.mtbs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框: a message with two buttons whose clicks go to the caller's listeners. The buttons
 * do not close the dialog themselves; the listeners do, through {@link #dialog}.
 */
public class DialogViewUtils {

    /**
     * The dialog shown last.
     */
    public static AlertDialog dialog;

    /**
     * Shows the message with a left (negative) and a right (positive) button.
     */
    public static void showNoneView(Context context, View.OnClickListener leftListener,
                                    View.OnClickListener rightListener, String leftText,
                                    String rightText, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, (DialogInterface.OnClickListener) null)
                .setPositiveButton(rightText, (DialogInterface.OnClickListener) null)
                .create();
        dialog.show();
        // Set after show(), when the buttons exist; these replace the builder's closing handlers.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(leftListener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(rightListener);
    }
}
