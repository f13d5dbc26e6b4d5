/*
 * One payment line inside RechargeRecordsKD's KDPayList: ids, a Docld string, two cash-pay-type
 * fields and a BigDecimal amount. Every field is @Expose, so it survives an expose-only Gson.
 */
package com.alvinor.mtbs.charge;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class RechargeRecordsKDPayItem {
    @Expose
    private int Id;
    @Expose
    private String Docld;
    @Expose
    private int PayTypeId;
    @Expose
    private int CashPayTypeId;
    /**
     * Separate from the int CashPayTypeId. Gson maps each by its exact field name, so the trailing
     * underscore is part of the JSON key.
     */
    @Expose
    private String CashPayTypeId_;
    /**
     * BigDecimal, like the record's own Amt, so amounts keep their exact decimal value.
     */
    @Expose
    private BigDecimal Amt;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDocld() {
        return Docld;
    }

    public void setDocld(String docld) {
        Docld = docld;
    }

    public int getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        PayTypeId = payTypeId;
    }

    public int getCashPayTypeId() {
        return CashPayTypeId;
    }

    public void setCashPayTypeId(int cashPayTypeId) {
        CashPayTypeId = cashPayTypeId;
    }

    public String getCashPayTypeId_() {
        return CashPayTypeId_;
    }

    public void setCashPayTypeId_(String cashPayTypeId_) {
        CashPayTypeId_ = cashPayTypeId_;
    }

    public BigDecimal getAmt() {
        return Amt;
    }

    public void setAmt(BigDecimal amt) {
        Amt = amt;
    }
}
