/*
 * Gson data holder for a coupon-style record whose amounts, rate and expiry all arrive as Strings,
 * together with integer ids, a type and an erweima string. The class only stores values; any
 * parsing or arithmetic is up to the caller.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgCodeMess2 extends Message {

    /**
     * Gson reads and writes fields, not getters, so under default naming the JSON key is cId even
     * though the accessor is getCId.
     */
    @Expose
    private Integer cId;
    /**
     * Held as a String, unlike the BigDecimal field of the same name in MsgZongCounpon, so it must
     * be parsed before any arithmetic.
     */
    @Expose
    private String discountAmt;
    @Expose
    private String disCount;
    @Expose
    private String maxAmt;
    /**
     * Kept as raw text; this class does no date parsing or validation.
     */
    @Expose
    private String overTime;
    @Expose
    private String cRemark;
    /**
     * Boxed, so it is null when the key is absent; the meaning of each value is not defined here.
     */
    @Expose
    private Integer counponType;
    @Expose
    private Integer cRId;
    @Expose
    private String erweima;

    public Integer getCId() {
        return cId;
    }

    public void setCId(Integer cId) {
        this.cId = cId;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public String getMaxAmt() {
        return maxAmt;
    }

    public void setMaxAmt(String maxAmt) {
        this.maxAmt = maxAmt;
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

    public String getCRemark() {
        return cRemark;
    }

    public void setCRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public Integer getCRId() {
        return cRId;
    }

    public void setCRId(Integer cRId) {
        this.cRId = cRId;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }
}
