package com.alvinor.mtbs.huangdou.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理
 */
public class T {

    private T() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
