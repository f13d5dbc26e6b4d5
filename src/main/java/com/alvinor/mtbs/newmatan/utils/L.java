package com.alvinor.mtbs.newmatan.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
