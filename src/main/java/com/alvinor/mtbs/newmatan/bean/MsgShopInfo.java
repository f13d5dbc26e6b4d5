/*
 * Message subtype describing a shop: the owner's user id, a phone number, a level, a sort value,
 * an image, a name, an address, keFuId and the shop's own Id. Most fields are capitalised, so
 * under Gson's default naming the JSON keys are UserId, PhoneNum, Level and so on, while keFuId
 * stays lowercase. The accessors use Java-style names and only copy values in and out.
 */
package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.newmatan.base.Message;

public class MsgShopInfo extends Message {
    @Expose
    private int UserId;
    @Expose
    private String PhoneNum;
    @Expose
    private int Level;
    /**
     * Sort is a plain int read from JSON; nothing in this class orders shops by it.
     */
    @Expose
    private int Sort;
    @Expose
    private String ShopImage;
    @Expose
    private String ShopName;
    @Expose
    private String ShopAddress;
    @Expose
    private int keFuId;
    /**
     * Separate from UserId; both ints read as 0 when the JSON leaves them out.
     */
    @Expose
    private int Id;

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
