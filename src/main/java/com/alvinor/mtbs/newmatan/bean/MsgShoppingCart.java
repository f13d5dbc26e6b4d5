package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;

/**
 * 购物车下单的一行: 购物车id和数量
 */
public class MsgShoppingCart {
    @Expose
    private int shopCartId;
    @Expose
    private int goodsNum;

    public MsgShoppingCart(int shopCartId, int goodsNum) {
        this.shopCartId = shopCartId;
        this.goodsNum = goodsNum;
    }
}
