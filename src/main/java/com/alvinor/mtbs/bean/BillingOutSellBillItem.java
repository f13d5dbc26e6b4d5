/*
 * One Gson-mapped bill line with ItemIndex, SellBillSn, SellResId and SellResName, a Price and
 * Qty, the SellTp and Tp codes, and an liEmp list of List4Phone entries. It only holds values; no
 * total is computed.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

public class BillingOutSellBillItem extends Message {
    @Expose
    private Integer Id;
    @Expose
    private Integer ItemIndex;
    @Expose
    private String SellBillSn;
    @Expose
    private Integer SellResId;
    @Expose
    private String SellResName;
    /**
     * BigDecimal keeps decimal prices exact; for example, a price of 12.50 and a Qty of 2 give
     * 25.00 only once a caller multiplies them. Both fields are null when absent.
     */
    @Expose
    private BigDecimal Price;
    @Expose
    private BigDecimal Qty;
    /**
     * SellTp and Tp have the same names as the fields in BillingOutSellRes, but nothing here
     * copies between them.
     */
    @Expose
    private Integer SellTp;
    @Expose
    private Integer Tp;
    /**
     * Gson builds the nested List4Phone objects; the field is null when the key is missing.
     */
    @Expose
    private List<List4Phone> liEmp;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public Integer getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(Integer ItemIndex) {
        this.ItemIndex = ItemIndex;
    }

    public String getSellBillSn() {
        return SellBillSn;
    }

    public void setSellBillSn(String SellBillSn) {
        this.SellBillSn = SellBillSn;
    }


    public Integer getSellResId() {
        return SellResId;
    }

    public void setSellResId(Integer SellResId) {
        this.SellResId = SellResId;
    }

    public String getSellResName() {
        return SellResName;
    }

    public void setSellResName(String SellResName) {
        this.SellResName = SellResName;
    }


    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal Price) {
        this.Price = Price;
    }

    public BigDecimal getQty() {
        return Qty;
    }

    public void setQty(BigDecimal Qty) {
        this.Qty = Qty;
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

    public List<List4Phone> getLiEmp() {
        return liEmp;
    }

    public void setLiEmp(List<List4Phone> liEmp) {
        this.liEmp = liEmp;
    }
}
