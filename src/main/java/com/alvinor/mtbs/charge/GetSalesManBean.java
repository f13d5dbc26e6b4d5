/*
 * Bean extending Message that carries a ZYMC string and a SellPrefItems list of
 * GetSalesManBeanDeatil entries, with getters and setters and no other logic.
 */
package com.alvinor.mtbs.charge;

import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class GetSalesManBean extends Message {
    private List<GetSalesManBeanDeatil> SellPrefItems;
    private String ZYMC;

    public String getZYMC() {
        return ZYMC;
    }
    public void setZYMC(String ZYMC) {
        this.ZYMC = ZYMC;
    }
    public List<GetSalesManBeanDeatil> getSellPrefItems() {
        return SellPrefItems;
    }
    public void setSellPrefItems(List<GetSalesManBeanDeatil> sellPrefItems) {
        SellPrefItems = sellPrefItems;
    }

}
