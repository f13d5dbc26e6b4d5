package com.alvinor.mtbs.util;

/**
 * String checks for form input.
 */
public class StringUtils {

	/** True when the text is null, empty, or only white space (so "  " counts as not filled in). */
	public static boolean isEmptyAll(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** True when the text is not null and not "". */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
