/*
 * Gson data holder for one entry of a MsgCard list: a store id, an image URL, a name and two
 * BigDecimal prices.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.math.BigDecimal;

/**
 * 服务项目
 */
public class MsgChanp extends Message {

    /**
     * Boxed Integer, so a missing key leaves null rather than 0; unbox only after a null check.
     */
    @Expose
    private Integer storeid;
    @Expose
    private String imageNameurl;
    @Expose
    private String goodsName;
    /**
     * Prices are BigDecimal, so compare them with compareTo rather than equals: equals also checks
     * scale, so 1.0 and 1.00 are not equal under equals but compareTo returns 0.
     */
    @Expose
    private BigDecimal goodsOldPrice;
    /**
     * Nothing here relates goodsPrice to goodsOldPrice; either may be null if absent from the
     * JSON.
     */
    @Expose
    private BigDecimal goodsPrice;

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

    public Integer getStoreid() {
        return storeid;
    }

    public void setStoreid(Integer storeid) {
        this.storeid = storeid;
    }
}
