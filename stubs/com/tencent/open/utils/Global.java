// Stands in for the QQ SDK (com.tencent.open.utils): holds the application context.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    private static volatile Context context;

    private Global() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /** The context given to Tencent.createInstance, else the running application. */
    public static Context getContext() {
        Context ctx = context;
        if (ctx != null) {
            return ctx;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
