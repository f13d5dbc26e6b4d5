// Stand-in for the live-video SDK (com.bribetix): the engine's start-up.
package com.bribetix.library;

import android.content.Context;

public class InitLibData {

    private static Context appContext;

    /**
     * Starts the engine for the app; later calls keep the first start.
     */
    public static synchronized void initlib(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

}
