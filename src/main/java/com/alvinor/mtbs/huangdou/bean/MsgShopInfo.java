/*
 * Describes the shop that owns a group of cart items: its ID, logo, address, name, phone, ranking,
 * a keFuId value, and the owning user's ID and level. All fields are @Expose for Gson and are only
 * stored and returned by getters and setters, with no validation.
 */
package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.huangdou.base.Message;

/**
 * 购物车中的商家信息
 */

public class MsgShopInfo extends Message {
    /**
     * These field names start with capitals, and unless Gson is given a naming policy they are the
     * JSON keys, so renaming one changes the wire format.
     */
    @Expose
    private int Id;//店铺的ID
    @Expose
    private String ShopImage;//商家的LOGO
    @Expose
    private String ShopAddress;//店铺的详细地址
    @Expose
    private String ShopName;//店铺的名称

    @Expose
    private String PhoneNum;//手机号
    @Expose
    private int Sort;//店铺的排名
    /**
     * keFuId is stored and returned unchanged, and nothing here checks its range.
     */
    @Expose
    private int keFuId;
    @Expose
    private int UserId;//	用户Id
    @Expose
    private int Level;//	用户等级

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getShopImage() {
        return ShopImage;
    }

    public void setShopImage(String shopImage) {
        ShopImage = shopImage;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getShopAddress() {
        return ShopAddress;
    }

    public void setShopAddress(String shopAddress) {
        ShopAddress = shopAddress;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getKeFuId() {
        return keFuId;
    }

    public void setKeFuId(int keFuId) {
        this.keFuId = keFuId;
    }
}
