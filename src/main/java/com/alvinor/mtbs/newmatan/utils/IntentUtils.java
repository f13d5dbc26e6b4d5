package com.alvinor.mtbs.newmatan.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面跳转工具
 */
public class IntentUtils {

    private static final String TAG = "IntentUtils";

    /**
     * The request code of startFragmentForResult; the fragments' onActivityResult switch on it.
     */
    public static final int REQUEST_CODE = 1;

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * Starts cls with each map entry as an extra of the value's own type, so an Integer is read
     * with getIntExtra and a String with getStringExtra.
     */
    public static void startActivity(Context context, Class<?> cls, Map<String, ?> map) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, map);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFragmentForResult(Fragment fragment, Context context, Class<?> cls) {
        startFragmentForResult(fragment, context, cls, null);
    }

    /**
     * Starts cls from the fragment with request code {@link #REQUEST_CODE}, so the result comes
     * back to the fragment's own onActivityResult.
     */
    public static void startFragmentForResult(Fragment fragment, Context context, Class<?> cls,
                                              Map<String, ?> map) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, map);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens an in-app link (matansalon://...) or any other url as ACTION_VIEW, for the activity
     * that registered its scheme. A null or empty url does nothing, and so does a url that no
     * activity handles.
     */
    public static void startSchemeIntent(Context context, String url) {
        if (url == null || "".equals(url.trim())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + url, e);
        }
    }

    private static void putExtras(Intent intent, Map<String, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
    }
}
