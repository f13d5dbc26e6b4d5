package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情
 */
public class MsgGoodsInfoByMtApp extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String goodsName;
    @Expose
    private String goodsSn;
    @Expose
    private String goodsBrief;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private int saleNum;
    @Expose
    private int stockNum;
    @Expose
    private int goodsStockId;
    @Expose
    private int commentNum;
    @Expose
    private boolean isCollection;
    @Expose
    private String detailUrl;
    @Expose
    private List<MsgGoodsImage> goodsImgs;
    @Expose
    private List<MsgGoodsImage> goodsDetailImgs;

    public int getId() {
        return Id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getGoodsBrief() {
        return goodsBrief;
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

    public int getStockNum() {
        return stockNum;
    }

    public int getGoodsStockId() {
        return goodsStockId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        this.isCollection = collection;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<MsgGoodsImage> getGoodsImgs() {
        return goodsImgs;
    }

    public List<MsgGoodsImage> getGoodsDetailImgs() {
        return goodsDetailImgs;
    }
}
