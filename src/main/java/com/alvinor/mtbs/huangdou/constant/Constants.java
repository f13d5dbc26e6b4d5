package com.alvinor.mtbs.huangdou.constant;

/**
 * 功能 表 常量类 of the points mall: the mall's constants (result codes, extras' keys) and the
 * addresses of the points mall's own servers, one per interface.
 */
public class Constants extends com.alvinor.mtbs.newmatan.constant.Constants {

    /**
     * Fy.Mall.Api.IPageIndex: home blocks, classes and their goods.
     */
    public static final String HTTP_PAGEINDEX = "http://mall-api.example/";

    /**
     * Fy.Mall.Api.IShopCartInfo: the cart and the collection.
     */
    public static final String HTTP_SHOPCART = "http://api.example/";

    /**
     * Fy.Mall.Api.IOrderInfo: order forms, orders and their payment.
     */
    public static final String HTTP_ORDER = "http://api.example/";
}
