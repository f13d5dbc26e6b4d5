package com.alvinor.mtbs.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON helpers. Request values are sent JSON-encoded (a string becomes "\"text\"") and answers are
 * read into beans. A null, empty or malformed answer reads as null, so callers can test for it.
 */
public class GSONUtils {

	private static final String TAG = "GSONUtils";

	/** Date fields are written and read as "yyyy-MM-dd HH:mm:ss" unless a caller names a pattern. */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Gson gson = build(DEFAULT_DATE_FORMAT);

	private static Gson build(String dateFormat) {
		GsonBuilder builder = new GsonBuilder().disableHtmlEscaping();
		if (dateFormat != null && dateFormat.trim().length() > 0) {
			builder.setDateFormat(dateFormat);
		}
		return builder.create();
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (isBlank(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			LogUtil.e(TAG, "bad JSON for " + clazz.getName(), e);
			return null;
		}
	}

	public static <T> T fromJson(String json, TypeToken<T> token) {
		return fromJson(gson, json, token);
	}

	/**
	 * Reads with dates in the given pattern; an empty pattern keeps Gson's own date reading.
	 */
	public static <T> T fromJson(String json, TypeToken<T> token, String dateFormat) {
		return fromJson(build(dateFormat), json, token);
	}

	private static <T> T fromJson(Gson g, String json, TypeToken<T> token) {
		if (isBlank(json)) {
			return null;
		}
		try {
			return g.fromJson(json, token.getType());
		} catch (JsonParseException e) {
			LogUtil.e(TAG, "bad JSON for " + token.getType(), e);
			return null;
		}
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
