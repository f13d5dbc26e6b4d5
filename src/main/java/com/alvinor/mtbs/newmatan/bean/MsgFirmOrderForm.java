/*
 * Message subtype holding an order confirmation: a remark, the receiver's address, a list of order
 * entries, the total price, a payment order id and whether an ID number is needed. It extends the
 * Message class from the newmatan.base package. Gson maps each @Expose field by its field name, so
 * keys such as orderinfo and isNeedIdNum must match exactly.
 */
package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.newmatan.base.Message;

import java.math.BigDecimal;
import java.util.List;

public class MsgFirmOrderForm extends Message {
    @Expose
    private String orderRemark;
    @Expose
    private MsgAddressInfo orderReceiverInfo;
    @Expose
    private List<MsgOrderInfo> orderinfo;
    /**
     * BigDecimal keeps the amount as an exact decimal, so adding or comparing totals avoids the
     * rounding error that double would bring.
     */
    @Expose
    private BigDecimal orderPrice;
    @Expose
    private String guidOrderNo;//支付订单id
    /**
     * The JSON key follows this field name, while the accessors are isNeedIdNum and setNeedIdNum;
     * when the key is absent the value is false.
     */
    @Expose
    private boolean isNeedIdNum;

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public MsgAddressInfo getOrderReceiverInfo() {
        return orderReceiverInfo;
    }

    public void setOrderReceiverInfo(MsgAddressInfo orderReceiverInfo) {
        this.orderReceiverInfo = orderReceiverInfo;
    }

    public List<MsgOrderInfo> getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(List<MsgOrderInfo> orderinfo) {
        this.orderinfo = orderinfo;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getGuidOrderNo() {
        return guidOrderNo;
    }

    public void setGuidOrderNo(String guidOrderNo) {
        this.guidOrderNo = guidOrderNo;
    }

    public boolean isNeedIdNum() {
        return isNeedIdNum;
    }

    public void setNeedIdNum(boolean needIdNum) {
        isNeedIdNum = needIdNum;
    }
}
