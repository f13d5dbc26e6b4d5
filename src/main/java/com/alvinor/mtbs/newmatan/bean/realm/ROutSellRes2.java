/*
 * Realm-persisted record with an Id, a Name, an MCode, a double Price and two type codes. Each
 * type code is paired with a String field of the same name plus an underscore. SellTp and SellTp_
 * are stored separately, as are Tp and Tp_; setting one never updates its partner, so callers must
 * keep each pair in step.
 */
package com.alvinor.mtbs.newmatan.bean.realm;

import io.realm.RealmObject;

public class ROutSellRes2 extends RealmObject {
    private int Id;
    private String Name;
    private String MCode;
    /**
     * Price is a double, so stored amounts carry binary floating-point rounding.
     */
    private double Price;
    private int SellTp;
    private String SellTp_;
    private int Tp;
    private String Tp_;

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

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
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
