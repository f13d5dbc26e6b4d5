/*
 * Groups the int and String constants used for order status, product type, request and return
 * codes, and delivery type.
 */
package com.alvinor.mtbs.zhongyitonggou.constant;

public class Const {

    /*订单状态*/
    public static final int ORDER_STATUS_LINSHI = -1;
    /**
     * Negative statuses sit outside the positive sequence 1, 10, 30, 40, 50, 100, 200, so a check
     * such as status > 0 separates them from the rest.
     */
    public static final int ORDER_STATUS_QUXIAO = -10;
    public static final int ORDER_STATUS_WANQUANSHANCHU = -99;
    public static final int ORDER_STATUS_DAIFUKUAN = 1;//	待付款 代付款
    public static final int ORDER_STATUS_DAIFAHUO = 10;// 待发货 实付款
    public static final int ORDER_STATUS_DAISHOUHUO = 30;//待收货
    public static final int ORDER_STATUS_DAIPINGJIA = 40;//待评价 待评价
    public static final int ORDER_STATUS_YIPINGJIA = 50;//已评价 待完成
    public static final int ORDER_STATUS_DAIFUWU = 100; //待服务
    public static final int ORDER_STATUS_DAIQUEREN = 200;//待确认 待付款



    /*产品类型*/
    public static final int PRODUCTYPE_CHANPIN = 1; //产品
    public static final int PRODUCTYPE_KAQUAN = 2; //卡券
    public static final int PRODUCTYPE_WAIMAI = 3; //外卖

    /*REQUESTCODE*/
    public static final int REQUEST_CODE_COMMON = 0; //请求
    public static final int RETURN_CODE_COMMON = 1; //返回
    public static final int RETURN_CODE_COMMON2 = 2; //返回
    public static final int RETURN_CODE_COMMON3 = 3; //返回

    /*送货类型value*/
    public static final String DELIVERYTYPEVALUE_ZITI = "自提";
    public static final String DELIVERYTYPEVALUE_KUAIDI = "快递发货";

    /*送货类型*/
    public static final int DELIVERYTYPE_GONE = -1;//其他
    /**
     * Pairs by name suffix with the String constants above: ZITI is 0 and KUAIDI is 1, while
     * DELIVERYTYPE_GONE (-1) has no text form.
     */
    public static final int DELIVERYTYPE_ZITI = 0;
    public static final int DELIVERYTYPE_KUAIDI = 1;//快递

}
