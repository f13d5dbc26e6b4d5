/*
 * Message subtype for one member card: business type code and name, image location, insert time,
 * card serial, phone and memo, all @Expose so they survive expose-only filtering. It has accessors
 * only.
 */
package com.alvinor.mtbs.activity.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class OutMemberCardInfo extends Message {

    /**
     * A primitive int, so it reads 0 both when the JSON omits it and before any setter runs, and a
     * 0 cannot be told apart from a missing value.
     */
    @Expose
    private int BizType;

    @Expose
    private String BizTypeName;

    @Expose
    private String CardImageUrl;

    @Expose
    private String InsertTime;

    @Expose
    private String CardSn;

    @Expose
    private String CustomerPhoneNum;

    /**
     * Free text passed through unchanged; nothing here limits its length or content.
     */
    @Expose
    private String Memo;

    public int getBizType() {
        return BizType;
    }

    public void setBizType(int bizType) {
        BizType = bizType;
    }

    public String getBizTypeName() {
        return BizTypeName;
}

    public void setBizTypeName(String bizTypeName) {
        BizTypeName = bizTypeName;
}

    public String getCardImageUrl() {
        return CardImageUrl;
}

    public void setCardImageUrl(String cardImageUrl) {
        CardImageUrl = cardImageUrl;
    }

    public String getInsertTime() {
        return InsertTime;
}

    public void setInsertTime(String insertTime) {
        InsertTime = insertTime;
    }

    public String getCardSn() {
        return CardSn;
    }

    public void setCardSn(String cardSn) {
        CardSn = cardSn;
}

    public String getCustomerPhoneNum() {
        return CustomerPhoneNum;
}

    public void setCustomerPhoneNum(String customerPhoneNum) {
        CustomerPhoneNum = customerPhoneNum;
}

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
