/*
 * Gson-mapped record with the same fields and accessors as BillingEmployeeOrders, except that it
 * has no CustomerNum. The two classes share no supertype other than Message, so neither can be
 * passed where the other is expected. Gson maps each one separately from its own JSON.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class BillingEmployeeOrdersQuery extends Message {
    @Expose
    private Integer Id;
    @Expose
    private String SellBillSn;
    @Expose
    private Integer ItemIndex;
    @Expose
    private String SellResName;
    @Expose
    private String Zymc;
    @Expose
    private String OrderFrom;
    @Expose
    private String OrderFrom_;
    /**
     * Stored as a Date, separately from the string InfoDate1_; nothing links the two values.
     */
    @Expose
    private Date InfoDate1;
    @Expose
    private String InfoDate1_;
    @Expose
    private String OrderTo;
    @Expose
    private String OrderTo_;
    @Expose
    private Date InfoDate2;
    /**
     * Null when absent, because it is an Integer and not an int.
     */
    @Expose
    private Integer Status;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getSellBillSn() {
        return SellBillSn;
    }

    public void setSellBillSn(String SellBillSn) {
        this.SellBillSn = SellBillSn;
    }


    public Integer getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(Integer ItemIndex) {
        this.ItemIndex = ItemIndex;
    }


    public String getSellResName() {
        return SellResName;
    }

    public void setSellResName(String SellResName) {
        this.SellResName = SellResName;
    }

    public String getZymc() {
        return Zymc;
    }

    public void setZymc(String Zymc) {
        this.Zymc = Zymc;
    }

    public String getOrderFrom() {
        return OrderFrom;
    }

    public void setOrderFrom(String OrderFrom) {
        this.OrderFrom = OrderFrom;
    }

    public String getOrderFrom_() {
        return OrderFrom_;
    }

    public void setOrderFrom_(String OrderFrom_) {
        this.OrderFrom_ = OrderFrom_;
    }

    public Date getInfoDate1() {
        return InfoDate1;
    }

    public void setInfoDate1(Date InfoDate1) {
        this.InfoDate1 = InfoDate1;
    }

    public String getInfoDate1_() {
        return InfoDate1_;
    }

    public void setInfoDate1_(String InfoDate1_) {
        this.InfoDate1_ = InfoDate1_;
    }

    public String getOrderTo() {
        return OrderTo;
    }

    public void setOrderTo(String OrderTo) {
        this.OrderTo = OrderTo;
    }

    public String getOrderTo_() {
        return OrderTo_;
    }

    public void setOrderTo_(String OrderTo_) {
        this.OrderTo_ = OrderTo_;
    }

    public Date getInfoDate2() {
        return InfoDate2;
    }

    public void setInfoDate2(Date InfoDate2) {
        this.InfoDate2 = InfoDate2;
    }


    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }


}
