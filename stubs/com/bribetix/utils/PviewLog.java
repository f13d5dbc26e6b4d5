// Stand-in for the live-video SDK (com.bribetix): its log of the calls that come up from the engine.
package com.bribetix.utils;

import android.util.Log;

public class PviewLog {

    private static final String TAG = "PviewLog";

    /**
     * Logs one call from the engine: its name and its arguments as text.
     */
    public static void jniCall(String name, String args) {
        Log.d(TAG, name + " |" + args);
    }
}
