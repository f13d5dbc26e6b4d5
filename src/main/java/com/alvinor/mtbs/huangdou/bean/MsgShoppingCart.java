package com.alvinor.mtbs.huangdou.bean;

/**
 * 购物车下单的一行, the same as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgShoppingCart}.
 */
public class MsgShoppingCart extends com.alvinor.mtbs.newmatan.bean.MsgShoppingCart {

    public MsgShoppingCart(int shopCartId, int goodsNum) {
        super(shopCartId, goodsNum);
    }
}
