package com.alvinor.mtbs.newmatan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: 按默认值/数据的类型存取
 */
public class SPUtils {

    /**
     * The preferences file, the same "SP" file that the home screen keeps its guide flag in.
     */
    public static final String FILE_NAME = "SP";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type: String, Integer, Boolean, Float and Long as such,
     * anything else as its toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.commit();
    }

    /**
     * Reads the key with the type of the default value, which is returned when the key is absent
     * (a null default reads a String). A value stored under another type also gives the default.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultObject == null || defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            return sp.getString(key, defaultObject.toString());
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }

    /**
     * Removes the key; absent keys are ignored.
     */
    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
