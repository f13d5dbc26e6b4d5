/*
 * Runs permission checks. One shows a toast saying whether the fixed package holds CAMERA. The
 * other returns PERMISSION_GRANTED or PERMISSION_DENIED for the current process.
 */
package com.alvinor.mtbs.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthorityUtils {

    /**
     * Checks the package by its fixed name, not mContext's own package. The result is reported
     * only through the toast.
     */
    public static void isAuthorityExit(Context mContext) {

        boolean isHasAuthority = mContext.getPackageManager().
                checkPermission("android.permission.CAMERA",
                        "com.alvinor.mtbs") == PackageManager.PERMISSION_GRANTED;

        if (!isHasAuthority) {
            AppToast.toastShortMessage(mContext, "没有这个权限");
        } else {
            AppToast.toastShortMessage(mContext, "有这个权限");
        }


    }



    //权限判断
    public static int hasPermission(Context context, String permission) {

        if (permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        // A null permission counts as denied; otherwise checks this app's own process.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());


    }
}
