/*
 * One selectable card or coupon entry: Gson fields for id, card serial, coupon name, counts,
 * prices, dates and title, plus an unserialised checked flag for the UI. Every data field has
 * @Expose, so it is read and written even under expose-only filtering, while the flag never is.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.google.gson.annotations.Expose;

public class MsgSettlementDetailOthers {

    @Expose
    private String Id;

    @Expose
    private String CardSn;

    @Expose
    private String CouponsName;

    @Expose
    private String Times;

    @Expose
    private String Amt;

    @Expose
    private String Price;

    @Expose
    private String ActiveTime;

    @Expose
    private String ValidityDate;

    @Expose
    private String Title;

    /**
     * The field initialiser runs when Gson builds the object through the no-arg constructor, so
     * JSON that omits UseTimes leaves "0" rather than null; an explicit JSON null still overwrites
     * it.
     */
    @Expose
    private String UseTimes="0";

    private boolean ischeck = false;

    /**
     * The getter is named ischeck() instead of isIscheck(), so code that looks for bean-style
     * accessors will not find it.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCardSn() {
        return CardSn;
}

    public void setCardSn(String cardSn) {
        CardSn = cardSn;
}

    public String getCouponsName() {
        return CouponsName;
    }

    public void setCouponsName(String couponsName) {
        CouponsName = couponsName;
}

    public String getTimes() {
        return Times;
}

    public void setTimes(String times) {
        Times = times;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
}

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getActiveTime() {
        return ActiveTime;
    }

    public void setActiveTime(String activeTime) {
        ActiveTime = activeTime;
    }

    public String getValidityDate() {
        return ValidityDate;
    }

    public void setValidityDate(String validityDate) {
        ValidityDate = validityDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUseTimes() {
        return UseTimes;
    }

    public void setUseTimes(String useTimes) {
        UseTimes = useTimes;
    }
}
