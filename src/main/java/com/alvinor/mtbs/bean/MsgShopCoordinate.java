/*
 * Holds one shop's name, contact, position, distance and display data, each field behind a getter
 * and setter; Id and ShopName are private while the others are also public. Gson reads and writes
 * private and public exposed fields alike by reflection.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 商家坐标
 */
public class MsgShopCoordinate extends Message {
    /**
     * Id : 1
     * ShopName : 青岛天地广场
     * Contactperson : 青岛天地广场
     * PhoneNumber :
     * Longitude : 120.38789
     * Latitude : 36.12361
     * Distinct : 1.99
     */
    @Expose
    private Integer Id;
    @Expose
    private String ShopName;
    @Expose
    public String Contactperson;
    @Expose
    public String PhoneNumber;
    /**
     * Longitude and Latitude stay strings as received; a caller needing numbers must parse them,
     * e.g. Double.parseDouble("120.38789") gives 120.38789, while an empty value throws
     * NumberFormatException and null throws NullPointerException.
     */
    @Expose
    public String Longitude;
    @Expose
    public String Latitude;
    /**
     * Distinct is a primitive double, so a missing key reads as 0.0, the same as a shop at zero
     * distance; this class does not compute it from the coordinates.
     */
    @Expose
    public double Distinct;
    @Expose
    public String Remark;
    /**
     * MJProportion is kept as a string and no arithmetic is done on it here.
     */
    @Expose
    public String MJProportion;
    @Expose
    public String ShopImageUrl;
    @Expose
    public String ShopType;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getContactperson() {
        return Contactperson;
    }

    public void setContactperson(String Contactperson) {
        this.Contactperson = Contactperson;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public double getDistinct() {
        return Distinct;
    }

    public void setDistinct(double Distinct) {
        this.Distinct = Distinct;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getMJProportion() {
        return MJProportion;
    }

    public void setMJProportion(String MJProportion) {
        this.MJProportion = MJProportion;
    }

    public String getShopImageUrl() {
        return ShopImageUrl;
    }

    public void setShopImageUrl(String shopImageUrl) {
        ShopImageUrl = shopImageUrl;
    }

    public String getShopType() {
        return ShopType;
    }

    public void setShopType(String shopType) {
        ShopType = shopType;
    }
}
