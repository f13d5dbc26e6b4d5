/*
 * Bundles what an order form needs into one message: the receive details, the order details, the
 * shop, a total price and a guidNo string. Each part is another bean held by reference. Nothing
 * here keeps this orderShop in step with the orderShop held inside orderInfo.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

public class ZyMsgFirmOrderForm  extends Message{
    @Expose
    private ZyMsgReceiveInfo receiveInfo;
    @Expose
    private ZyMsgOrderInfo  orderInfo;
    @Expose
    private ZyMsgOrderShop orderShop;
    /**
     * The total is stored exactly as given. No code here adds it up from the amounts in orderInfo.
     */
    @Expose
    private BigDecimal orderPrice;
    @Expose
    private String guidNo;

    public ZyMsgOrderShop getOrderShop() {
        return orderShop;
    }

    public void setOrderShop(ZyMsgOrderShop orderShop) {
        this.orderShop = orderShop;
    }

    public String getGuidNo() {
        return guidNo;
    }

    public void setGuidNo(String guidNo) {
        this.guidNo = guidNo;
    }

    public ZyMsgOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ZyMsgOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public ZyMsgReceiveInfo getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(ZyMsgReceiveInfo receiveInfo) {
        this.receiveInfo = receiveInfo;
    }
}
