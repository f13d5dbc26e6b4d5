package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 收货地址
 */
public class MsgReceiverInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String receiverName;
    @Expose
    private String receiverPhone;
    @Expose
    private String province;
    @Expose
    private String city;
    @Expose
    private String district;
    @Expose
    private String street;
    @Expose
    private String streetNumber;
    @Expose
    private String adCode;
    @Expose
    private String idNum;
    @Expose
    private int passportId;
    @Expose
    private boolean isDefault;

    public int getId() {
        return Id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getIdNum() {
        return idNum;
    }

    public int getPassportId() {
        return passportId;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
