/*
 * Groups result codes as compile-time constants: one String code and eleven int codes, 1 through
 * 10 plus -1.
 */
package com.alvinor.mtbs.newmatan.scheme;

public class ErrorCode {
    /**
     * Unlike the other codes this one is a String, so compare it with equals rather than ==.
     */
    public static final String ERROR_CODE_NOUSERRESOUCE="404";//暂无用户资源
    public static final int ERROR_CODE_NOTDEFALUTADDRESS=1;
    public static final int ERROR_CODE_NOTREGISTER=2;
    public static final int ERROR_CODE_NOTADDRESS=3;
    public static final int ERROR_CODE_NEEDLOGIN=4;
    public static final int ERROR_CODE_ONLYONEDEVICE=5;
    public static final int ERROR_CODE_SETPAYPASSWORD=6;
    public static final int ERROR_CODE_PERFECTUSERRESOURCE=7;
    public static final int ERROR_CODE_CERTIFICATION=8;
    public static final int ERROR_CODE_NOID=9;
    public static final int ERROR_CODE_CARDNOCITY=10;
    public static final int ERROR_CODE_NOTLOGIN=-1;
}
