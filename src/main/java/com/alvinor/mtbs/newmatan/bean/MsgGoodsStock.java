package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品的一个库存规格: 各属性的取值, 价格和库存
 */
public class MsgGoodsStock extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private int goodsId;
    @Expose
    private List<String> attrValues;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private int stockNum;
    @Expose
    private String imagePath;

    public int getId() {
        return Id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public List<String> getAttrValues() {
        return attrValues;
    }

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getImagePath() {
        return imagePath;
    }
}
