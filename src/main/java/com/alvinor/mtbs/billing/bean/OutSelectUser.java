/*
 * Groups a quantity, an upper quantity bound and a list of OutSellPref groups. OutSellBillItem
 * nests it as SellPrefs, and each OutSellPref in turn holds OutUserItem entries.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.List;

public class OutSelectUser extends Message {
    @Expose
    private BigDecimal Qty;
    @Expose
    private BigDecimal MaxQty;
    /**
     * The JSON key stays "UserType" even though the elements are OutSellPref, and the accessors
     * hand back the same list reference they were given.
     */
    @Expose
    private List<OutSellPref> UserType;

    public BigDecimal getMaxQty() {
        return MaxQty;
    }

    public void setMaxQty(BigDecimal maxQty) {
        MaxQty = maxQty;
    }

    public BigDecimal getQty() {
        return Qty;
    }

    public void setQty(BigDecimal qty) {
        Qty = qty;
    }

    public List<OutSellPref> getUserType() {
        return UserType;
    }

    public void setUserType(List<OutSellPref> userType) {
        UserType = userType;
    }
}
