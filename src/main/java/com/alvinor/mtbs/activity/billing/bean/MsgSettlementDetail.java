/*
 * One settlement payment line that pairs a pay type with an optional card and a string amount,
 * with no behaviour beyond accessors. None of its fields carries @Expose, so a Gson instance that
 * filters on @Expose would skip every field, while a default Gson maps each field by its exact
 * capitalised name.
 */
package com.alvinor.mtbs.activity.billing.bean;

public class MsgSettlementDetail {

    private String  ItemIndex;

    private String PayTypeId;

    /**
     * Kept as a field separate from PayTypeId, and the code here never relates the two.
     */
    private String CashPayTypeId;

    private String PayCardId;

    private String PayCardSn;

    /**
     * A plain string; this class reads no meaning from its value, and any check on it belongs to
     * the caller.
     */
    private String CardSnFlag;

    private String Amt;

    private String Title;

    public String getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(String itemIndex) {
        ItemIndex = itemIndex;
    }

    public String getPayTypeId() {
        return PayTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        PayTypeId = payTypeId;
    }

    public String getCashPayTypeId() {
        return CashPayTypeId;
    }

    public void setCashPayTypeId(String cashPayTypeId) {
        CashPayTypeId = cashPayTypeId;
    }

    public String getPayCardId() {
        return PayCardId;
    }

    public void setPayCardId(String payCardId) {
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

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
