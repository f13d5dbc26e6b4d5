/*
 * App-wide constants: request and result codes, tab indexes, settlement states, intent extra keys,
 * server base addresses, a hotline and app identifiers.
 */
package com.alvinor.mtbs.newmatan.constant;

import android.os.Build;

/**
 * 功能 表 常量类
 */
public class Constants {
    // 默认resultCode
    public final static int RETURN_CODE_COMMON = 0;
    public final static int TAB_INDEX_HOME = 0;
    public final static int TAB_INDEX_SHOP = 2;
    public final static int REQUEST_TAKE_PHOTO = 18;
    public final static int RETURN_CODE_COMMON2 = 1;
    // 跳转requestCode
    public final static int REQUEST_CODE_JUMP = 10001;
    // 结算 状态
    public static final int BILLING_SETTLEMENT_WAITING = 1001;  //代码 待结算
    /**
     * Settlement state codes, kept in a separate range from the request and result codes above.
     */
    public static final int BILLING_SETTLEMENT_FAIL = 1002;     //代码 结算失败

    /**
     * Read once when the class loads; because it is not final, any code can reassign it.
     */
    public static String serialNumber = Build.SERIAL;//设备序列号

    // 网络请求结果码
    public static int OKHTTP_RESULT_SUCESS = 1;
    /**
     * These result codes and the jump keys below are not final, so they can be changed at runtime.
     */
    public static int OKHTTP_RESULT_FAILD = 0;

    // 跳转携带数据
    public static String JUMP_STRING = "STRING";
    public static String JUMP_STRING1 = "STRING1";
    public static String JUMP_STRING2 = "STRING2";
    public static final String NEWMATN_IP = "203.0.113.10:30098/Api/";//新平台接口

    /**
     * Adds the scheme to NEWMATN_IP, giving the full base address for the new platform's API.
     */
    public static final String NEWMATN_HTTP = "http://" + NEWMATN_IP;

    public static final String HTTP_IP_MATAN = "http://api-ys.example";
    public static final String HTTP_IP = "http://api-my.example";
    public static final String ZONGSHOP_HTTP = "http://api-new.example/";

    public static final String Aipkey = "YOUR_API_KEY";

    public static final String APP_UPDATE_SERVER_URL = "http://192.168.205.33:8080/Hello/api/update";


    public static final String HOTLINE = "000000000000";//客服电话


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信id


    /**
     * The order id is appended directly after the trailing equals sign.
     */
    public static final String WULIU_URL = "http://express.example/ordercenter/indexExpressMain.aspx?OrderId=";//物流
}
