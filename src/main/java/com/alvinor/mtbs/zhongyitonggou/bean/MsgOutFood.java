/*
 * Gson data holder for one takeaway goods entry: image, name, prices, product id, the two buy
 * counts, a description, a chosen quantity and a packing charge. countNumber is the only field
 * whose getter changes the stored value.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

/**
 * 外卖
 */
public class MsgOutFood extends Message {
    @Expose
    private String imageNameurl;
    @Expose
    private String goodsName;
    @Expose
    private BigDecimal goodsOldPrice;
    @Expose
    private BigDecimal goodsPrice;
    /**
     * Boxed, so null when the JSON lacks productId.
     */
    @Expose
    private Integer productId;
    @Expose
    private Integer smallBuy;   //	小购
    @Expose
    private Integer bigBuy;     //	大购
    @Expose
    private String describe;
    @Expose
    private Integer countNumber; //购买个数
    /**
     * May be null; callers adding it to a price need a null check before BigDecimal.add.
     */
    @Expose
    private BigDecimal packingCharge;

    public String getImageNameurl() {
        return imageNameurl;
    }

    public void setImageNameurl(String imageNameurl) {
        this.imageNameurl = imageNameurl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getGoodsOldPrice() {
        return goodsOldPrice;
    }

    public void setGoodsOldPrice(BigDecimal goodsOldPrice) {
        this.goodsOldPrice = goodsOldPrice;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(BigDecimal goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getSmallBuy() {
        return smallBuy;
    }

    public void setSmallBuy(Integer smallBuy) {
        this.smallBuy = smallBuy;
    }

    public Integer getBigBuy() {
        return bigBuy;
    }

    public void setBigBuy(Integer bigBuy) {
        this.bigBuy = bigBuy;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Turns a null field into 0, so a freshly parsed item without countNumber reports 0 and code
     * like getCountNumber() + 1 gives 1 instead of throwing. The field itself stays null, and Gson
     * writes the field, not this getter.
     */
    public Integer getCountNumber() {
        return countNumber == null ? 0 : countNumber;
    }

    /**
     * Accepts null, which resets the getter's result to 0.
     */
    public void setCountNumber(Integer countNumber) {
        this.countNumber = countNumber;
    }

    public BigDecimal getPackingCharge() {
        return packingCharge;
    }

    public void setPackingCharge(BigDecimal packingCharge) {
        this.packingCharge = packingCharge;
    }
}
