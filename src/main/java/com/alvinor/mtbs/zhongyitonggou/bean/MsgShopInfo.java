/*
 * Gson data holder for a store's detail: name, phone, address, introduction, two Integer codes, a
 * payment-mode string, two image lists and a list of MsgCard entries. Every list setter stores the
 * caller's reference.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;

import java.util.List;

/**
 * 门店详情
 *
 */
public class MsgShopInfo extends Message {

    @Expose
    private String storeName;
    @Expose
    private String phone;
    @Expose
    private String address;
    @Expose
    private String introduce;
    /**
     * Boxed, so null when missing; its values are not defined in this class.
     */
    @Expose
    private Integer selecttype;
    @Expose
    private Integer shopScore;
    /**
     * Despite its name this is one String; this class does no splitting.
     */
    @Expose
    private String payModeList;
    /**
     * shopImage and ImageList are separate lists of MsgGoodsImage, read under different JSON keys.
     */
    @Expose
    private List<MsgGoodsImage> shopImage;
    /**
     * Capitalised, so under default Gson naming the key is ImageList, while the accessors are
     * getImageList and setImageList.
     */
    @Expose
    private List<MsgGoodsImage> ImageList;
    /**
     * Also capitalised, giving the key Card under default naming. Each element is a MsgCard with
     * its own nested MsgChanp list.
     */
    @Expose
    private List<MsgCard> Card;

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

    public Integer getSelecttype() {
        return selecttype;
    }

    public void setSelecttype(Integer selecttype) {
        this.selecttype = selecttype;
    }

    public Integer getShopScore() {
        return shopScore;
    }

    public void setShopScore(Integer shopScore) {
        this.shopScore = shopScore;
    }

    public String getPayModeList() {
        return payModeList;
    }

    public void setPayModeList(String payModeList) {
        this.payModeList = payModeList;
    }

    public List<MsgGoodsImage> getShopImage() {
        return shopImage;
    }

    public void setShopImage(List<MsgGoodsImage> shopImage) {
        this.shopImage = shopImage;
    }

    public List<MsgGoodsImage> getImageList() {
        return ImageList;
    }

    /**
     * Assigns without this. because the parameter imageList differs from the field ImageList only
     * in case.
     */
    public void setImageList(List<MsgGoodsImage> imageList) {
        ImageList = imageList;
    }

    public List<MsgCard> getCard() {
        return Card;
    }

    public void setCard(List<MsgCard> card) {
        this.Card = card;
    }
}
