/*
 * Gson data holder for a coupon: id, amount fields as BigDecimal, a memo and remark, counts,
 * expiry text, type code, a received flag, and nested shop and share details. The same id, amount
 * and remark keys appear in MsgCodeMess2, but there the amounts are Strings.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.bean.MsgShareDetail;

import java.math.BigDecimal;

/**
 * 优惠券
 */
public class MsgZongCounpon extends Message {

    /**
     * Under default naming Gson binds the key cId from the field, regardless of the getCId
     * accessor name.
     */
    @Expose
    private Integer cId;
    /**
     * discountAmt, maxAmt and disCount are BigDecimal and may be null when absent. How they
     * combine into a price is not computed here.
     */
    @Expose
    private BigDecimal discountAmt;
    @Expose
    private BigDecimal maxAmt;
    @Expose
    private BigDecimal disCount;
    @Expose
    private String memo;
    /**
     * counponNum and receiveNum are both boxed; nothing here relates one to the other.
     */
    @Expose
    private Integer counponNum;// 优惠券数量
    @Expose
    private String overTime;
    @Expose
    private Integer counponType;
    @Expose
    private Integer receiveNum;
    /**
     * Primitive boolean, so a missing key reads as false; the accessors are getIslingqu and
     * setIslingqu.
     */
    @Expose
    private boolean islingqu;
    /**
     * Typed as MsgShopInfo2, not the MsgShopInfo used by MsgOrderDetail.
     */
    @Expose
    private MsgShopInfo2 shopInfo;
    @Expose
    private String cRemark;
    /**
     * Share data comes from the newmatan bean package and is null when the JSON omits it.
     */
    @Expose
    private MsgShareDetail shareDetail;

    public Integer getCId() {
        return cId;
    }

    public void setCId(Integer cId) {
        this.cId = cId;
    }

    public BigDecimal getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(BigDecimal discountAmt) {
        this.discountAmt = discountAmt;
    }

    public BigDecimal getMaxAmt() {
        return maxAmt;
    }

    public void setMaxAmt(BigDecimal maxAmt) {
        this.maxAmt = maxAmt;
    }

    public BigDecimal getDisCount() {
        return disCount;
    }

    public void setDisCount(BigDecimal disCount) {
        this.disCount = disCount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getCounponNum() {
        return counponNum;
    }

    public void setCounponNum(Integer counponNum) {
        this.counponNum = counponNum;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public Integer getCounponType() {
        return counponType;
    }

    public void setCounponType(Integer counponType) {
        this.counponType = counponType;
    }

    public Integer getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(Integer receiveNum) {
        this.receiveNum = receiveNum;
    }

    public boolean getIslingqu() {
        return islingqu;
    }

    public void setIslingqu(boolean islingqu) {
        this.islingqu = islingqu;
    }

    public MsgShopInfo2 getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(MsgShopInfo2 shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getCRemark() {
        return cRemark;
    }

    public void setCRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public MsgShareDetail getShareDetail() {
        return shareDetail;
    }

    public void setShareDetail(MsgShareDetail shareDetail) {
        this.shareDetail = shareDetail;
    }

}
