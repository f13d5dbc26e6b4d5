/*
 * Pairs a group name string with the list of OutUserItem entries under it. Lists of these form the
 * UserType field of OutSelectUser, and both fields carry @Expose.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class OutSellPref extends Message {
    @Expose
    private String ZYMC;
    @Expose
    private List<OutUserItem> SellPrefItems;

    public String getZYMC() {
        return ZYMC;
    }

    public void setZYMC(String ZYMC) {
        this.ZYMC = ZYMC;
    }

    public List<OutUserItem> getSellPrefItems() {
        return SellPrefItems;
    }

    public void setSellPrefItems(List<OutUserItem> sellPrefItems) {
        SellPrefItems = sellPrefItems;
    }
}
