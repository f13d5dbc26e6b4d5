/*
 * Builds fixed in-app link URLs once, at class load, by having getUrl join URL_SCHEME, a
 * SchemeUtil classify value and a rule value. getWholeUrl only concatenates two strings.
 */
package com.alvinor.mtbs.common;

public class UrlConst {
    /**
     * This field must stay declared first. The later static initializers call getUrl, which reads
     * it, and fields initialize in textual order, so if it moved down those URLs would start with
     * null.
     */
    public static String URL_SCHEME = "matansalon://mm.app.example/";
    public static String URL_SETTLEMENT = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_SETTLEMENT);

    public static String URL_GOODSDETAILSSELECTACTIVITY = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_GOODSDETAILSSELECTACTIVITY);

    public static String URL_RECEIVEADDRESS = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_RECEIVEADDRESS);

    public static String URL_ADDUSERNAME = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_ADDUSERNAME);

    public static String URL_ADDPERSONIDCARD = getUrl(SchemeUtil.CLASSIFY_USERCENTER, SchemeUtil.RULES_USERCENTER_BOUNDPERSONIDCARD);

    public static String URL_PAYPASSWORD = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_PAYPASSWORD);

    public static String URL_MULTIDEVICELOGIN = getUrl(SchemeUtil.CLASSIFY_PAGE, SchemeUtil.RULES_PAGE_LOGIN);

    public static String URL_ADDBANKCARD = getUrl(SchemeUtil.CLASSIFY_MONEYPAGE, SchemeUtil.RULES_MONEYPAGE_ADDNEWCARD);

    public static String URL_VERIFYBANKCARDVERIFY = getUrl(SchemeUtil.CLASSIFY_USERCENTER, SchemeUtil.RULES_USERCENTER_VALIDATEIDENTITYANDCARD);
    /*选择门店*/
    public static String URL_CHOOSESTORES = getUrl(SchemeUtil.CLASSIFY_USERCENTER, SchemeUtil.RULES_USERCENTER_CHOOSESTORES);

    public static String getWholeUrl(String url1, String url2) {
        return url1 + url2;
    }

    public static String getUrl(String classifyUrl, String rulesUrl) {
        return URL_SCHEME + classifyUrl + "/" + rulesUrl + "?";
    }

}
