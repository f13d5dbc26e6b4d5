/*
 * Holds a sellable resource as a Gson message. It has an id, a name, a code string, a price, two
 * type codes each kept as an int and a string, a coupon string and five remark strings. Every
 * field carries @Expose and maps to the JSON key with the same name.
 */
package com.alvinor.mtbs.billing.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

public class OutSellRes extends Message{
    @Expose
    private int Id;
    @Expose
    private String Name;
    @Expose
    private String MCode;
    @Expose
    private BigDecimal Price;
    @Expose
    private int SellTp;
    @Expose
    private String SellTp_;
    @Expose
    private int Tp;
    @Expose
    private String Tp_;
    /**
     * This is a String rather than a boolean, and the class neither parses nor checks its value.
     */
    @Expose
    private String UseCoupon;
    /**
     * Remark1 through Remark5 have no getters or setters in this class, so their values move only
     * through Gson's reflective field access.
     */
    @Expose
    private String Remark1;
    @Expose
    private String Remark2;
    @Expose
    private String Remark3;
    @Expose
    private String Remark4;
    @Expose
    private String Remark5;

    public String getUseCoupon() {
        return UseCoupon;
    }

    public void setUseCoupon(String useCoupon) {
        UseCoupon = useCoupon;
    }
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public void setPrice(BigDecimal price) {
        Price = price;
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

}
