package com.alvinor.mtbs.newmatan.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.AppToast;

/**
 * 接口返回失败时的统一处理: 提示服务端消息, 按错误码打开需要补全的页面
 */
public class ExceptionHandle {

    /**
     * The same for a screen's part: the view is the screen the error belongs to; a screen already gone
     * shows nothing.
     */
    public static void handleError(Context context, View view, String errorCode, String errorMessage) {
        if (context == null || view == null) {
            return;
        }
        handleError(context, errorCode, errorMessage);
    }

    public static void handleError(Context context, String errorCode, String errorMessage) {
        AppToast.toastShortMessage(context, errorMessage);
        String url = null;
        int code;
        try {
            code = Integer.parseInt(errorCode);
        } catch (Exception e) {
            return;
        }
        if (code == ErrorCode.ERROR_CODE_NEEDLOGIN || code == ErrorCode.ERROR_CODE_ONLYONEDEVICE
                || code == ErrorCode.ERROR_CODE_NOTLOGIN) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        } else if (code == ErrorCode.ERROR_CODE_SETPAYPASSWORD) {
            url = UrlConst.URL_PAYPASSWORD;
        } else if (code == ErrorCode.ERROR_CODE_NOTADDRESS || code == ErrorCode.ERROR_CODE_NOTDEFALUTADDRESS) {
            url = UrlConst.URL_RECEIVEADDRESS;
        } else if (code == ErrorCode.ERROR_CODE_PERFECTUSERRESOURCE) {
            url = UrlConst.URL_ADDUSERNAME;
        } else if (code == ErrorCode.ERROR_CODE_CERTIFICATION || code == ErrorCode.ERROR_CODE_NOID) {
            url = UrlConst.URL_ADDPERSONIDCARD;
        } else if (code == ErrorCode.ERROR_CODE_CARDNOCITY) {
            url = UrlConst.URL_ADDBANKCARD;
        }
        if (url != null) {
            SchemeUtil.startSchemeIntent(context, UrlConst.getWholeUrl(url, ""));
        }
    }
}
