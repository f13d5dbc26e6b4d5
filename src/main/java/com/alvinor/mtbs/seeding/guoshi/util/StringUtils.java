package com.alvinor.mtbs.seeding.guoshi.util;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
