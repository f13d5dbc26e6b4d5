/*
 * Gson data holder for the full view of one order: identifiers, amounts, dates, status and type
 * codes, contact text and a memo. It also carries the nested order items, shop details, MsgMaCode
 * code entries and delivery info. Every numeric code is a boxed Integer, so a missing key gives
 * null rather than zero.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgDeliverInfo;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;

import java.math.BigDecimal;
import java.util.List;

public class MsgOrderDetail extends Message {

    /**
     * guidNo and orderNo are separate strings; nothing here links or checks them.
     */
    @Expose
    private String guidNo;
    @Expose
    private String orderNo;
    /**
     * orderAmt and payAmt are both BigDecimal. No relation between them, such as payAmt not
     * exceeding orderAmt, is computed or enforced here.
     */
    @Expose
    private BigDecimal orderAmt;
    /**
     * Held as a String here, whereas MsgOrderList declares postpage as BigDecimal, so the same key
     * needs parsing before any sum in this class.
     */
    @Expose
    private String postpage;
    @Expose
    private String dabaopage;
    @Expose
    private BigDecimal payAmt;
    /**
     * orderDate and overDate are raw strings with no parsing or ordering check.
     */
    @Expose
    private String orderDate;
    @Expose
    private String overDate;
    /**
     * Boxed Integer. Compare with equals, or unbox after a null check: == compares references
     * outside the cached -128..127 range, so two Integer objects holding 200 may not be == even
     * though equals is true.
     */
    @Expose
    private Integer orderStatues;
    @Expose
    private Integer orderType;
    @Expose
    private Integer sendType;
    @Expose
    private String phone;
    @Expose
    private String orderMemo;
    /**
     * Item type comes from the newmatan bean package; the list is stored and returned by
     * reference.
     */
    @Expose
    private List<MsgOrderItem> orderItem;
    /**
     * Uses this package's MsgShopInfo, while MsgOrderList uses MsgOrderShop for the same key.
     */
    @Expose
    private MsgShopInfo shopInfo;
    /**
     * One MsgMaCode per code. It may be null when the key is absent, so check before iterating.
     */
    @Expose
    private List<MsgMaCode> codes;
    @Expose
    private MsgDeliverInfo deliverInfo;

    public String getGuidNo() {
        return guidNo;
    }

    public void setGuidNo(String guidNo) {
        this.guidNo = guidNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(BigDecimal orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getPostpage() {
        return postpage;
    }

    public void setPostpage(String postpage) {
        this.postpage = postpage;
    }

    public String getDabaopage() {
        return dabaopage;
    }

    public void setDabaopage(String dabaopage) {
        this.dabaopage = dabaopage;
    }

    public BigDecimal getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(BigDecimal payAmt) {
        this.payAmt = payAmt;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOverDate() {
        return overDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public Integer getOrderStatues() {
        return orderStatues;
    }

    public void setOrderStatues(Integer orderStatues) {
        this.orderStatues = orderStatues;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getSendType() {
        return sendType;
    }

    public void setSendType(Integer sendType) {
        this.sendType = sendType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public List<MsgOrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<MsgOrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public MsgShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(MsgShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<MsgMaCode> getCodes() {
        return codes;
    }

    public void setCodes(List<MsgMaCode> codes) {
        this.codes = codes;
    }

    public MsgDeliverInfo getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(MsgDeliverInfo deliverInfo) {
        this.deliverInfo = deliverInfo;
    }
}
