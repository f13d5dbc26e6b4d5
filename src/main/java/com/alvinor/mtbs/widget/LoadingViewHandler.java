package com.alvinor.mtbs.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Builds the screens' loading dialog and remembers the last one built, so that code without a
 * reference to it (a popup's back key) can close it.
 */
public class LoadingViewHandler {

	private static WeakReference<ProgressDialog> current;

	/**
	 * A spinner dialog with the given message; an empty message shows the spinner alone. The
	 * dialog is not shown yet.
	 */
	public static ProgressDialog creteProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (!TextUtils.isEmpty(msg)) {
			dialog.setMessage(msg);
		}
		current = new WeakReference<ProgressDialog>(dialog);
		return dialog;
	}

	/** Closes the last built loading dialog if it is showing. */
	public static void dismiss() {
		ProgressDialog dialog = current == null ? null : current.get();
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// Its window is already gone with the screen that owned it.
			}
		}
	}
}
