package com.alvinor.mtbs.util;

import android.util.Log;

/**
 * Logging over android.util.Log. A null tag or message is logged as "null" instead of failing.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(String.valueOf(tag), String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(String.valueOf(tag), String.valueOf(msg), tr);
	}
}
