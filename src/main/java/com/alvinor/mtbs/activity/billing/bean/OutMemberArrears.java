/*
 * One outstanding-debt record for a card holder: card serial, customer name and phone, document
 * id, date, and three BigDecimal amounts, plus a UI-only checked flag. BigDecimal keeps the
 * decimal digits exactly when Gson parses the JSON number, so sums done on these fields avoid
 * floating-point rounding.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class OutMemberArrears {

    @Expose
    private String CardSn;

    @Expose
    private String CustomerName;

    /**
     * The JSON key is this field name letter for letter, so its spelling must match the server's
     * key or the value stays null.
     */
    @Expose
    private String CustommerPhoneNum;

    @Expose
    private String DocId;

    @Expose
    private String InfoDate;

    /**
     * Amt, SurplusAmt and RepaymentAmt are independent values; nothing here derives one from the
     * others or keeps them consistent.
     */
    @Expose
    private BigDecimal Amt;

    @Expose
    private BigDecimal SurplusAmt;

    @Expose
    private BigDecimal RepaymentAmt;

    @Expose
    private String Sn;

    private Boolean isChecked = false;

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String sn) {
        Sn = sn;
    }

    public String getCustommerPhoneNum() {
        return CustommerPhoneNum;
    }

    public void setCustommerPhoneNum(String custommerPhoneNum) {
        CustommerPhoneNum = custommerPhoneNum;
    }

    public String getCustomerName() {
        return CustomerName;
}

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCardSn() {
        return CardSn;
    }

    public void setCardSn(String cardSn) {
        CardSn = cardSn;
}

    public String getDocId() {
        return DocId;
}

    public void setDocId(String docId) {
        DocId = docId;
    }

    public String getInfoDate() {
        return InfoDate;
    }

    public void setInfoDate(String infoDate) {
        InfoDate = infoDate;
}

    public BigDecimal getAmt() {
        return Amt;
}

    public void setAmt(BigDecimal amt) {
        Amt = amt;
    }

    public BigDecimal getSurplusAmt() {
        return SurplusAmt;
    }

    public void setSurplusAmt(BigDecimal surplusAmt) {
        SurplusAmt = surplusAmt;
}

    public BigDecimal getRepaymentAmt() {
        return RepaymentAmt;
    }

    public void setRepaymentAmt(BigDecimal repaymentAmt) {
        RepaymentAmt = repaymentAmt;
    }

}
