package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情. The fields of the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp}
 * that the points mall reads; its own class because the pictures are this package's
 * {@link MsgGoodsImage}.
 */
public class MsgGoodsInfoByMtApp extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String goodsName;
    @Expose
    private BigDecimal goodsPrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private int saleNum;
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

    public BigDecimal getGoodsPrice() {
        return goodsPrice;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public List<MsgGoodsImage> getGoodsImgs() {
        return goodsImgs;
    }

    public List<MsgGoodsImage> getGoodsDetailImgs() {
        return goodsDetailImgs;
    }
}
