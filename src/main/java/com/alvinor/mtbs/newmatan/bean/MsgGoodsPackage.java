package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品的一个套餐
 */
public class MsgGoodsPackage extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private int Id;
    @Expose
    private String packageName;
    @Expose
    private BigDecimal packagePrice;
    @Expose
    private BigDecimal oldPrice;
    @Expose
    private List<String> goodsNames;

    public int getId() {
        return Id;
    }

    public String getPackageName() {
        return packageName;
    }

    public BigDecimal getPackagePrice() {
        return packagePrice;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public List<String> getGoodsNames() {
        return goodsNames;
    }
}
