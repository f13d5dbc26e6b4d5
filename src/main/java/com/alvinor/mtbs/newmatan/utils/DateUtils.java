package com.alvinor.mtbs.newmatan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 年月日, digits only (20160315), so it can be compared as a number.
     */
    public static final String F8 = "yyyyMMdd";

    /**
     * Date and time as the server reads them (2016-03-15 08:30:00).
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time in the given pattern, e.g. getCurrenTime(F8) gives "20160315"; digits
     * are always ASCII, whatever the device locale.
     */
    public static String getCurrenTime(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /**
     * A millisecond time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(long time) {
        return new SimpleDateFormat(DEFAULT_FORMAT, Locale.US).format(new Date(time));
    }
}
