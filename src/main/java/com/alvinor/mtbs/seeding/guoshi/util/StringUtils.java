package com.alvinor.mtbs.seeding.guoshi.util;

import java.util.regex.Pattern;

/**
 * 字符串判断: the checks of the texts typed into forms (the live-video settings and link forms, the
 * group-buy coupon forms).
 */
public class StringUtils {

    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(String s) {
        return isEmpty(s);
    }

    /**
     * True for one or more digits 0-9 and nothing else ("" and null are not numeric).
     */
    public static boolean isNumeric(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a dotted IPv4 address such as 192.0.2.7, each part 0 to 255.
     */
    public static boolean isIP(String s) {
        return s != null && IP.matcher(s).matches();
    }

    /**
     * True for a port number 1 to 65535.
     */
    public static boolean isPort(String s) {
        if (!isNumeric(s) || s.length() > 5) {
            return false;
        }
        int port = Integer.parseInt(s);
        return port >= 1 && port <= 65535;
    }
}
