package com.alvinor.mtbs.newmatan.utils;

import android.util.Log;

/**
 * 日志工具: 调试信息写入系统日志
 */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
