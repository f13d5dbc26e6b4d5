/*
 * Named error code constants: one String and ten ints running from -1 to 9.
 */
package com.alvinor.mtbs.huangdou.scheme;

public class ErrorCode {
    /**
     * Unlike the others this code is a String, so compare it with equals, not with == against an
     * int.
     */
    public static final String ERROR_CODE_NOUSERRESOUCE = "404";

    public static final int ERROR_CODE_NOTLOGIN = -1;

    public static final int ERROR_CODE_NOTDEFALUTADDRESS = 1;

    public static final int ERROR_CODE_NOTREGISTER = 2;

    public static final int ERROR_CODE_NOTADDRESS = 3;

    public static final int ERROR_CODE_NEEDLOGIN = 4;

    public static final int ERROR_CODE_ONLYONEDEVICE = 5;

    public static final int ERROR_CODE_SETPAYPASSWORD = 6;

    public static final int ERROR_CODE_PERFECTUSERRESOURCE = 7;

    public static final int ERROR_CODE_CERTIFICATION = 8;

    public static final int ERROR_CODE_NOID = 9;

}
