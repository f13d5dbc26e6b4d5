package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 订单里的一件商品
 */
public class MsgOrderItem extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private int goodsId;
    @Expose
    private String goodsName;
    @Expose
    private String goodsImage;
    @Expose
    private String imagePath;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private int goodsNum;
    @Expose
    private String attrValue;
    @Expose
    private String displayGoodsPrice;
    @Expose
    private int isCanBuy;

    public MsgOrderItem() {
    }

    /**
     * A line to order: the product and how many.
     */
    public MsgOrderItem(int goodsId, int goodsNum) {
        this.goodsId = goodsId;
        this.goodsNum = goodsNum;
    }

    public int getId() {
        return Id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getDisplayGoodsPrice() {
        return displayGoodsPrice;
    }

    public int getIsCanBuy() {
        return isCanBuy;
    }
}
