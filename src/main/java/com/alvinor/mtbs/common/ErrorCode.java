/*
 * Holds error codes as final String constants, so a code is matched with equals on the text rather
 * than compared as a number.
 */
package com.alvinor.mtbs.common;

public class ErrorCode {
    public static final String ERROR_CODE_NOPAYPASS = "1";
    public static final String ERROR_CODE_NOADDRESS = "2";
    public static final String ERROR_CODE_NOUSERNAME = "3";
    public static final String ERROR_CODE_NOPERSONIDCARD = "4";
    public static final String ERROR_CODE_NOBOUNDCARD = "5";
    public static final String ERROR_CODE_NOCARDVERIFY = "6";
    public static final String ERROR_CODE_MULTIDEVICELOGIN = "7";
    /**
     * The four-digit codes stand apart from the single-digit ones 1 to 7; as strings, "1" and
     * "1001" never match each other.
     */
    public static final String ERROR_CODE_NOFOUNDSTAFFINFO = "2002";
    public static final String ERROR_CODE_NORMALSTAFFNOPERSSION = "2001";
    public static final String ERROR_CODE_NOOPPOSITEUSERNAME = "1001";
}
