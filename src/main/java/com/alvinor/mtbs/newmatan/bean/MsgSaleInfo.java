package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 商品列表里的一件商品
 */
public class MsgSaleInfo extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String goodsName;
    @Expose
    private String goodsImage;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private int saleNum;
    @Expose
    private String clickUrl;

    public int getId() {
        return Id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
