/*
 * Describes one order: type and send type codes, the list of items, the shop, an order number, a
 * remark, and the price parts subtotal and postpage, plus two String fields, dabaopage and
 * sendType_wm. It only stores values, and no method derives one field from another.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.List;

public class ZyMsgOrderInfo extends Message{
    @Expose
    private int orderType;
    /**
     * sendType is an int code, while sendType_wm is a separate String. Setting one never changes
     * the other.
     */
    @Expose
    private int  sendType;
    @Expose
    private List<ZyMsgOrderItem> orderItem;
    @Expose
    private ZyMsgOrderShop  orderShop;
    @Expose
    private String orderNo;
    @Expose
    private String remark;
    /**
     * subtotal and postpage are BigDecimal and start as null, so a caller that adds them must
     * handle the unset case. dabaopage is kept as a String and would need parsing before any
     * arithmetic.
     */
    @Expose
    private BigDecimal subtotal;
    @Expose
    private BigDecimal postpage;
    @Expose
    private String dabaopage;
    @Expose
    private String sendType_wm;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    /**
     * Returns the stored list, not a copy, so a caller's edits change this order.
     */
    public List<ZyMsgOrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<ZyMsgOrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public ZyMsgOrderShop getOrderShop() {
        return orderShop;
    }

    public void setOrderShop(ZyMsgOrderShop orderShop) {
        this.orderShop = orderShop;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public BigDecimal getPostpage() {
        return postpage;
    }

    public void setPostpage(BigDecimal postpage) {
        this.postpage = postpage;
    }

    public String getDabaopage() {
        return dabaopage;
    }

    public void setDabaopage(String dabaopage) {
        this.dabaopage = dabaopage;
    }

    public String getSendType_wm() {
        return sendType_wm;
    }

    public void setSendType_wm(String sendType_wm) {
        this.sendType_wm = sendType_wm;
    }
}
