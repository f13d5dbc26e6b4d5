/*
 * Carries one order as Gson reads or writes it. Money amounts are BigDecimal, counts and codes are
 * boxed Integers that stay null when a key is missing, and the line items arrive as a list of
 * MsgGoodsListItem. Nothing here computes or checks any total, so every value is stored exactly as
 * received.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单信息
 */
public class MsgOrderInfo implements Serializable {
    /**
     * Java serialization compares this value on load, so keeping it fixed lets stored instances
     * still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Id : 1
     * accountId : 1
     * deliveryAddressId : 1
     * deliveryMobile :
     * paymentType : 1
     * deliveryAccountName :
     * deliveryAddress :
     * moneyTotal : 128.00
     * moneyFreight : 8.00
     * PayMoney : 125.60
     * status : 1
     * createTime : 2015-01-01 12:00:00
     * info : 我只要海
     * GoodsTotal : 1
     * Items : []
     * InvalidReason :
     * OrderType : 1
     * QrCode :
     * SurplusNum :
     * DiscountMemo :
     * Yzm :
     * PayMYDjq : 5.00
     * PayDjq : 0.00
     * PayAmt : 0.00
     * PayHYjifen : 0.00
     * IsCommentComplete : false
     * IsRecommended : false
     */
    @Expose
    public Integer Id;
    @Expose
    public Integer accountId;
    @Expose
    public Integer deliveryAddressId;
    @Expose
    public String deliveryMobile;
    @Expose
    public Integer paymentType;
    @Expose
    public String deliveryAccountName;
    @Expose
    public String deliveryAddress;
    /**
     * BigDecimal keeps the digits as sent, so 128.00 has scale 2; equals treats 128.00 and 128.0
     * as different while compareTo returns 0, so compare these amounts with compareTo.
     */
    @Expose
    public BigDecimal moneyTotal;
    @Expose
    public BigDecimal moneyFreight;
    @Expose
    public BigDecimal PayMoney;
    @Expose
    public Integer status;
    @Expose
    public String createTime;
    @Expose
    public String info;
    @Expose
    public Integer GoodsTotal;
    @Expose
    public List<MsgGoodsListItem> Items;
    @Expose
    public String InvalidReason;
    @Expose
    public Integer orderType;
    @Expose
    public String QrCode;
    @Expose
    public String SurplusNum;
    @Expose
    public String DiscountMemo;
    @Expose
    public String Yzm;
    @Expose
    public BigDecimal PayMYDjq;
    @Expose
    public BigDecimal PayDjq;
    @Expose
    public BigDecimal PayAmt;
    @Expose
    public BigDecimal PayHYjifen;
    @Expose
    public boolean IsCommentComplete;
    @Expose
    public boolean IsRecommended;

    @Expose
    public String invitePhone;

}
