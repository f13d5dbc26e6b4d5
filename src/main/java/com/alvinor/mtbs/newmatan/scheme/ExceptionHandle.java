package com.alvinor.mtbs.newmatan.scheme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.newmatan.utils.T;

/**
 * 接口错误统一处理: 提示服务器的消息; 需要登录的错误码打开登录页
 */
public class ExceptionHandle {

    /**
     * Shows the server's message for a failed call; when the code says the user must sign in
     * (ErrorCode.ERROR_CODE_NEEDLOGIN or ERROR_CODE_NOTLOGIN) the sign-in screen opens too. The
     * view is the screen the error belongs to; a screen already gone shows nothing.
     */
    public static void handleError(Context context, View view, String code, String message) {
        if (context == null || view == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            T.showShort(context, message);
        }
        if (String.valueOf(ErrorCode.ERROR_CODE_NEEDLOGIN).equals(code)
                || String.valueOf(ErrorCode.ERROR_CODE_NOTLOGIN).equals(code)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
