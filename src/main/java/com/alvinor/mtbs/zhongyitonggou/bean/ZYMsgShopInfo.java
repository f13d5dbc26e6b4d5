/*
 * Carries a shop's details as a Message subclass: store name, contact fields, score, flag values
 * kept as ints, and lists of cards, pay modes and images. Every field is marked @Expose, so Gson
 * includes it when the Gson instance is built to require that mark. The class only stores and
 * returns values and runs no checks of its own.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class ZYMsgShopInfo extends Message{

    /**
     * Gson uses the field name as the JSON key by default, so this field maps to "Card" with a
     * capital C, and renaming the field changes the key.
     */
    @Expose
    private List<ZYMsgCard> Card;
    @Expose
   private List<String> payModeList;
    @Expose
    private List<ZyMsgGoodsImage> shopImage;
    @Expose
    private int  outFood;
    /**
     * Capitalised like Card, so its default JSON key is "ImageList". It holds the same element
     * type as shopImage but is a separate list.
     */
    @Expose
    private List<ZyMsgGoodsImage>  ImageList;
    @Expose
    private   int selecttype;
    @Expose
   private String storeName;
    @Expose
    private String phone;
    @Expose
    private String address;
    @Expose
    private String introduce;
    @Expose
    private   int shopScore;
    /**
     * Kept as an int rather than a boolean, so any integer may arrive here; this class gives no
     * particular value a meaning.
     */
    @Expose
   private int isCounpon;



    public int getOutFood() {
        return outFood;
    }

    public void setOutFood(int outFood) {
        this.outFood = outFood;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getSelecttype() {
        return selecttype;
    }

    public void setSelecttype(int selecttype) {
        this.selecttype = selecttype;
    }

    public int getShopScore() {
        return shopScore;
    }

    public void setShopScore(int shopScore) {
        this.shopScore = shopScore;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this message.
     * The same holds for the other list getters.
     */
    public List<ZYMsgCard> getCard() {
        return Card;
    }

    /**
     * No "this." is needed because the parameter differs from the field only in case.
     */
    public void setCard(List<ZYMsgCard> card) {
        Card = card;
    }

    public List<String> getPayModeList() {
        return payModeList;
    }

    public void setPayModeList(List<String> payModeList) {
        this.payModeList = payModeList;
    }

    public List<ZyMsgGoodsImage> getShopImage() {
        return shopImage;
    }

    public void setShopImage(List<ZyMsgGoodsImage> shopImage) {
        this.shopImage = shopImage;
    }

    public List<ZyMsgGoodsImage> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ZyMsgGoodsImage> imageList) {
        ImageList = imageList;
    }

    public int getIsCounpon() {
        return isCounpon;
    }

    public void setIsCounpon(int isCounpon) {
        this.isCounpon = isCounpon;
    }
}
