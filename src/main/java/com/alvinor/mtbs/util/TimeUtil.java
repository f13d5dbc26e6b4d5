package com.alvinor.mtbs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: 时间串与 Date 互转, 秒数转时分秒
 */
public class TimeUtil {

	/** The text read with the pattern (e.g. "yyyy-MM-dd HH:mm"), or null when it does not fit. */
	public static Date stringToDate(String str, String pattern) {
		if (str == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The date written with the pattern (e.g. "yyyy-MM-dd HH:mm:ss"). */
	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Seconds as "HH:mm:ss", two digits each; hours go past 24 (90000 gives "25:00:00"). */
	public static String secToTime(long seconds) {
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
	}
}
