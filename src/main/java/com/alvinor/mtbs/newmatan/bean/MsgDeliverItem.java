package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 一个包裹里的一件商品
 */
public class MsgDeliverItem extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int id;
    @Expose
    private String goodsName;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private int goodsNum;
    @Expose
    private String imagePath;
    @Expose
    private String attrValue;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
