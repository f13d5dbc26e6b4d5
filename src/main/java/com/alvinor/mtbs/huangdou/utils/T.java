package com.alvinor.mtbs.huangdou.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具: 短时间显示一条提示
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
