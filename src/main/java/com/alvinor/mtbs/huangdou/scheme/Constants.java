/*
 * Shared static string values: the app's link scheme and prefix, web page addresses, and codes for
 * lost and view types.
 */
package com.alvinor.mtbs.huangdou.scheme;

/**
 * Login and pay use different codes in the lost-type pair than in the view-type pair, so never
 * compare values across the two pairs.
 */
public class Constants {

    /**
     * 主项目跳转 scheme
     */
    public static String SCHEME_CODE = "mtmy";
    /**
     * SCHEME_URL is built from SCHEME_CODE once, when the class loads, so reassigning SCHEME_CODE
     * later leaves SCHEME_URL unchanged.
     */
    public static String HTTP_CODE = "http";

    /**
     * 主项目链接头部
     */
    public static String SCHEME_URL = SCHEME_CODE + "://app.shop.example/";
    /**
     * 主项目跳转传值string
     */
    public static String JUMP_STRING = "STRING";
    public static String JUMP_STRING1 = "STRING1";
    public static String JUMP_STRING2 = "STRING2";

    /**
     * 关于页面简介
     */
    public static String WEB_ABOUT = "http://web.shop.example/meiyeAbout/index-about.html";

    /**
     * 收藏
     */
    public static String WEB_COLLECTION = "http://web.shop.example/usercenter/collectList.aspx";

    /**
     * 分享
     */
    public static String WEB_SHARE = "http://web.shop.example/usercenter/shareInstall.aspx";

    /**
     * 任务
     */
    public static String WEB_TASK = "http://web.shop.example/TaskSystemAbout/TaskSystemList.aspx";

    /**
     * 流失类型为 支付
     */
    public static String LOSTTYPE_PAY = "2";

    /**
     * 流失类型为 登陆
     */
    public static String LOSTTYPE_LOGIN = "1";

    /**
     * 跳转类型为 登陆
     */
    public static String VIEWTYPE_LOGIN = "0";

    /**
     * 跳转类型为 支付
     */
    public static String VIEWTYPE_PAY = "1";

}
