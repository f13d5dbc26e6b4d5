/*
 * Describes one sold line of a bill. It holds the resource's id and name, a price, a quantity and
 * an amount, plus two type codes each kept as an int and a string. It also has flags for store
 * card and cash use, a nested OutSelectUser block and the line's own OutPayItem list. Every field
 * has @Expose, so expose-only Gson handles all of them, descending through OutSelectUser,
 * OutSellPref and OutUserItem for the nested values.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;
import java.util.List;

public class OutSellBillItem extends Message {
    @Expose
    private int Id;
    @Expose
    private int ItemIndex;

    @Expose
    private String SellBillSn;
    @Expose
    private int SellResId;
    @Expose
    private String SellResName;
    @Expose
    private BigDecimal Price;
    @Expose
    private BigDecimal Qty;

    @Expose
    private int SellTp;
    @Expose
    private String SellTp_;

    @Expose
    private int Tp;
    @Expose
    private String Tp_;

    /**
     * Nothing here derives this from Price and Qty. Setting Price 12.50 and Qty 2 leaves Amt
     * unchanged until setAmt is called.
     */
    @Expose
    private BigDecimal Amt;

    @Expose
    private OutSelectUser SellPrefs;

    /**
     * These are Boolean wrappers, so an absent key yields null, and a condition such as if
     * (item.getAllowStoreCard()) then throws NullPointerException on unboxing.
     */
    @Expose
    private Boolean IsAllowStoreCard;
    @Expose
    private Boolean IsMustCash;

    @Expose
    private List<OutPayItem> PayItems;

    /**
     * The accessor name drops the "Is" prefix, but Gson reads fields directly, so the JSON key
     * remains "IsAllowStoreCard".
     */
    public Boolean getAllowStoreCard() {
        return IsAllowStoreCard;
    }

    public void setAllowStoreCard(Boolean allowStoreCard) {
        IsAllowStoreCard = allowStoreCard;
    }

    public Boolean getMustCash() {
        return IsMustCash;
    }

    public void setMustCash(Boolean mustCash) {
        IsMustCash = mustCash;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int itemIndex) {
        ItemIndex = itemIndex;
    }

    public String getSellBillSn() {
        return SellBillSn;
    }

    public void setSellBillSn(String sellBillSn) {
        SellBillSn = sellBillSn;
    }

    public int getSellResId() {
        return SellResId;
    }

    public void setSellResId(int sellResId) {
        SellResId = sellResId;
    }

    public String getSellResName() {
        return SellResName;
    }

    public void setSellResName(String sellResName) {
        SellResName = sellResName;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public BigDecimal getQty() {
        return Qty;
    }

    public void setQty(BigDecimal qty) {
        Qty = qty;
    }

    public int getSellTp() {
        return SellTp;
    }

    public void setSellTp(int sellTp) {
        SellTp = sellTp;
    }

    public String getSellTp_() {
        return SellTp_;
    }

    public void setSellTp_(String sellTp_) {
        SellTp_ = sellTp_;
    }

    public int getTp() {
        return Tp;
    }

    public void setTp(int tp) {
        Tp = tp;
    }

    public String getTp_() {
        return Tp_;
    }

    public void setTp_(String tp_) {
        Tp_ = tp_;
    }

    public BigDecimal getAmt() {
        return Amt;
    }

    public void setAmt(BigDecimal amt) {
        Amt = amt;
    }

    public OutSelectUser getSellPrefs() {
        return SellPrefs;
    }

    public void setSellPrefs(OutSelectUser sellPrefs) {
        SellPrefs = sellPrefs;
    }

    public List<OutPayItem> getPayItems() {
        return PayItems;
    }

    public void setPayItems(List<OutPayItem> payItems) {
        PayItems = payItems;
    }
}
