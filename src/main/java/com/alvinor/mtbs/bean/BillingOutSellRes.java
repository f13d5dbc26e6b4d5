/*
 * Gson-mapped sellable entry with Id, Name, MCode, Price and the SellTp and Tp codes, exposed only
 * through plain accessors.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class BillingOutSellRes extends Message {
    @Expose
    private Integer Id;
    @Expose
    private String Name;
    @Expose
    private String MCode;
    /**
     * Null when absent; unlike AccountLog.getAmount, this getter applies no zero default.
     */
    @Expose
    private BigDecimal Price;
    @Expose
    private Integer SellTp;
    @Expose
    private Integer Tp;


    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
    public String getMCode() {
        return MCode;
    }

    public void setMCode(String MCode) {
        this.MCode = MCode;
    }


    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal Price) {
        this.Price = Price;
    }

    public Integer getSellTp() {
        return SellTp;
    }

    public void setSellTp(Integer SellTp) {
        this.SellTp = SellTp;
    }

    public Integer getTp() {
        return Tp;
    }

    public void setTp(Integer Tp) {
        this.Tp = Tp;
    }
}
