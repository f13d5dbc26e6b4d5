/*
 * Holds shared public static String values: a link scheme, a base URL built from it, jump keys,
 * page URLs, and two small code groups.
 */
package com.alvinor.mtbs.newmatan.scheme;

public class Constants {
    //一种链接跳转方式
    public static String SCHEME_CODE = "mtmy";
    public static String HTTP_CODE = "http";
    //URL
    public static String SCHEME_URL = SCHEME_CODE + "://link.example/";
    //跳转关键字
    public static String JUMP_STRING = "STRING";
    public static String JUMP_STRING1 = "STRING1";
    public static String JUMP_STRING2 = "STRING2";
    //HTML
    public static String WEB_ABOUT = HTTP_CODE + "://portal.example/meiyeAbout/index-about.html";
    public static String WEB_COLLECTION = HTTP_CODE + "://portal.example/usercenter/collectList.aspx";
    public static String WEB_SHARE = HTTP_CODE + "://portal.example/usercenter/shareInstall.aspx";
    public static String WEB_TASK = HTTP_CODE + "://portal.example/TaskSystemAbout/TaskSystemList.aspx";

    //错误类型
    public static String LOSTTYPE_PAY = "2";
    public static String LOSTTYPE_LOGIN = "1";
    //跳转方式
    public static String VIEWTYPE_LOGIN = "0";
    public static String VIEWTYPE_PAY = "1";
}
