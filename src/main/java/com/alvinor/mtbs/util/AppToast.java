package com.alvinor.mtbs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 用于Toast的统一封装
 */
public class AppToast {

    /**
     * 展示短时间消息
     *
     * @param cont 引用上下文
     * @param text 需提示的消息
     */
    public static void toastShortMessage(Context cont, String text) {

        // Wraps Toast so callers need only a context and text; must run on a thread with a Looper.
        Toast.makeText(cont, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展示短时间消息
     *
     * @param cont 引用上下文
     * @param text 需提示的消息
     */
    public static void toastShortMessageWithNoticfi(Context cont, String text) {

        // Behaves exactly like toastShortMessage.
        Toast.makeText(cont, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展示长时间消息
     *
     * @param cont 引用上下文
     * @param text 需提示的消息
     */
    public static void toastLongMessage(Context cont, String text) {

        Toast.makeText(cont, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 展示指定时间消息
     *
     * @param cont     引用上下文
     * @param text     需提示的消息
     * @param duration 提示时间
     */
    public static void toastMessage(Context cont, String text, int duration) {

        // duration is passed straight to Toast, normally LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(cont, text, duration).show();
    }
}
