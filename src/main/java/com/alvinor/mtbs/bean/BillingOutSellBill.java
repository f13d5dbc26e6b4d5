/*
 * Gson-mapped bill header with Id, Sn, Kdsj, StoreSn, Memo and CustomerNum, plus a Details list
 * that Gson fills with nested BillingOutSellBillItem objects.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class BillingOutSellBill extends Message {
    @Expose
    private Integer Id;
    /**
     * Each item carries its own SellBillSn, and nothing here checks that it matches this Sn.
     */
    @Expose
    private String Sn;
    @Expose
    private String Kdsj;
    @Expose
    private String StoreSn;
    @Expose
    private String Memo;
    /**
     * Null rather than empty when the JSON omits it. The getter returns the stored list itself, so
     * changes made through it change this bill.
     */
    @Expose
    private List<BillingOutSellBillItem> Details;
    @Expose
    private String CustomerNum;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String Sn) {
        this.Sn = Sn;
    }


    public String getKdsj() {
        return Kdsj;
    }

    public void setKdsj(String Kdsj) {
        this.Kdsj = Kdsj;
    }


    public String getStoreSn() {
        return StoreSn;
    }

    public void setStoreSn(String StoreSn) {
        this.StoreSn = StoreSn;
    }


    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public List<BillingOutSellBillItem> getDetails() {
        return Details;
    }

    public void setDetails(List<BillingOutSellBillItem> Details) {
        this.Details = Details;
    }

    public String getCustomerNum() {
        return CustomerNum;
    }

    public void setCustomerNum(String CustomerNum) {
        this.CustomerNum = CustomerNum;
    }
}
