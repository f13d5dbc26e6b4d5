/*
 * Holds a scan-code payment result; its int fields read as 0 when the JSON omits them, so 0 cannot
 * be told apart from a missing value.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class MsgSetScanCodePay extends Message {

    @Expose
    public int orderId;//	订单Id
    @Expose
    public int userId;//	用户ID
    @Expose
    public  BigDecimal accAmt;//	结算金额
    @Expose
    public  int  accType;//	结算方式
    @Expose
    public String accTypeName;//	结算方式名称
    @Expose
    public int pState;//	订单状态
    @Expose
    public String imageUrl;//	二维码图
}
