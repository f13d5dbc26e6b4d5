package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

/**
 * 购物车里的一件商品
 */
public class MsgGoodsCart extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int shopCartId;
    @Expose
    private int goodsId;
    @Expose
    private int goodsStockId;
    @Expose
    private String goodsName;
    @Expose
    private String imagePath;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private int goodsNum;
    @Expose
    private int canbuyNum;
    @Expose
    private String attrValue;
    @Expose
    private boolean isChecked;

    public int getShopCartId() {
        return shopCartId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsStockId() {
        return goodsStockId;
    }

    public String getGoodsName() {
        return goodsName;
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

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public int getCanbuyNum() {
        return canbuyNum;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
