/*
 * Holds one payment line of a bill as a Gson message. It carries an index, a payment type and a
 * cash payment type each kept as both an int and a string, a card id, a card serial, a flag string
 * and an amount. Every field has @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation writes and reads all of them. With default naming, the JSON
 * keys are the capitalized field names, such as "PayTypeId_".
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

public class OutPayItem extends Message {
    /**
     * An absent key leaves this at 0 after deserialization, so a missing index and an explicit 0
     * look the same.
     */
    @Expose
    private int ItemIndex;

    @Expose
    private int PayTypeId;
    /**
     * Stored apart from the int field above; setting one leaves the other unchanged.
     */
    @Expose
    private String PayTypeId_;

    @Expose
    private int CashPayTypeId;
    @Expose
    private String CashPayTypeId_;

    @Expose
    private int PayCardId;
    @Expose
    private String PayCardSn;
    @Expose
    private String CardSnFlag;

    /**
     * Null until set. Compare amounts with compareTo, because BigDecimal equals also checks scale:
     * 12.50 and 12.5 are unequal by equals but compare as 0.
     */
    @Expose
    private BigDecimal Amt;

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int itemIndex) {
        ItemIndex = itemIndex;
    }

    public int getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        PayTypeId = payTypeId;
    }

    public String getPayTypeId_() {
        return PayTypeId_;
    }

    public void setPayTypeId_(String payTypeId_) {
        PayTypeId_ = payTypeId_;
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

    public int getPayCardId() {
        return PayCardId;
    }

    public void setPayCardId(int payCardId) {
        PayCardId = payCardId;
    }

    public String getPayCardSn() {
        return PayCardSn;
    }

    public void setPayCardSn(String payCardSn) {
        PayCardSn = payCardSn;
    }

    public String getCardSnFlag() {
        return CardSnFlag;
    }

    public void setCardSnFlag(String cardSnFlag) {
        CardSnFlag = cardSnFlag;
    }

    public BigDecimal getAmt() {
        return Amt;
    }

    public void setAmt(BigDecimal amt) {
        Amt = amt;
    }
}
