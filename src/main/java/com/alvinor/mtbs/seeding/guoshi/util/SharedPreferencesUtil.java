package com.alvinor.mtbs.seeding.guoshi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live-video settings kept on the device between starts.
 */
public class SharedPreferencesUtil {

    private static final String FILE = "seeding_config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The saved text, or defValue when nothing is saved under the key.
     */
    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
