/*
 * Plain data holder for one payment line, with string fields for ids, an item index, a date, a
 * store serial and an amount; it has only getters and setters and no logic. It is the element type
 * of MsgPayCardsList.getPays(). Under Gson's default naming, each JSON key is the field name
 * exactly as written, capital letter included, so renaming a field changes the wire format.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.google.gson.annotations.Expose;

public class MsgPayCardsDetail {

private String Id;

private String DocId;
    @Expose
private String CashPayId;

    /**
     * Separate from CashPayId and never set from it here; each field is filled only through its
     * own setter or by its own JSON key.
     */
    private String CashPayId_;

    private String  ItemIndex;

    private String Xmmc;

    private String InfoDate;

    private String SuccessionId;

    private String StoreSn;

    /**
     * Amt is held as text, so any arithmetic on it needs an explicit parse, and a null or empty
     * value must be handled first.
     */
    @Expose
    private String Amt;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
}

    public String getDocId() {
        return DocId;
}

    public void setDocId(String docId) {
        DocId = docId;
    }

    public String getCashPayId() {
        return CashPayId;
    }

    public void setCashPayId(String cashPayId) {
        CashPayId = cashPayId;
    }

    public String getCashPayId_() {
        return CashPayId_;
    }

    public void setCashPayId_(String cashPayId_) {
        CashPayId_ = cashPayId_;
    }

    public String getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(String itemIndex) {
        ItemIndex = itemIndex;
    }

    public String getXmmc() {
        return Xmmc;
    }

    public void setXmmc(String xmmc) {
        Xmmc = xmmc;
    }

    public String getInfoDate() {
        return InfoDate;
    }

    public void setInfoDate(String infoDate) {
        InfoDate = infoDate;
    }

    public String getSuccessionId() {
        return SuccessionId;
    }

    public void setSuccessionId(String successionId) {
        SuccessionId = successionId;
    }

    public String getStoreSn() {
        return StoreSn;
    }

    public void setStoreSn(String storeSn) {
        StoreSn = storeSn;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

}
