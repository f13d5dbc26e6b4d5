/*
 * Gson data holder for one row of an order list: identifiers, date, status and type codes, a
 * purchase count, amounts, item list and a shop summary. Compared with MsgOrderDetail it keeps
 * fewer fields, and it gives sendType and postpage different types.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.bean.MsgOrderShop;

import java.math.BigDecimal;
import java.util.List;

public class MsgOrderList extends Message {

    @Expose
    private String guidNo;
    @Expose
    private String orderNo;
    @Expose
    private String orderDate;
    @Expose
    private Integer orderStatues;
    @Expose
    private Integer orderType;
    /**
     * Boxed, so null when missing. Nothing here checks it against the number or quantities of
     * orderItem entries.
     */
    @Expose
    private Integer buySum;
    @Expose
    private BigDecimal orderAmt;
    /**
     * Primitive int, unlike the Integer in MsgOrderDetail, so a missing key reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    @Expose
    private int sendType;
    /**
     * BigDecimal here but String in MsgOrderDetail, so JSON parsing into this field needs a
     * numeric value.
     */
    @Expose
    private BigDecimal postpage;
    @Expose
    private List<MsgOrderItem> orderItem;
    /**
     * MsgOrderShop from the newmatan package, not this package's MsgShopInfo.
     */
    @Expose
    private MsgOrderShop shopInfo;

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

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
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

    public Integer getBuySum() {
        return buySum;
    }

    public void setBuySum(Integer buySum) {
        this.buySum = buySum;
    }

    public BigDecimal getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(BigDecimal orderAmt) {
        this.orderAmt = orderAmt;
    }

    public BigDecimal getPostpage() {
        return postpage;
    }

    public void setPostpage(BigDecimal postpage) {
        this.postpage = postpage;
    }

    public List<MsgOrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<MsgOrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public MsgOrderShop getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(MsgOrderShop shopInfo) {
        this.shopInfo = shopInfo;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
