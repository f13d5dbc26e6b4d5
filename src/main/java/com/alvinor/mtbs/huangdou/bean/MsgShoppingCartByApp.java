/*
 * Groups a shopping cart by shop: each instance pairs one shop's details with the goods in it, a
 * selection flag and a ShopStatus value. The fields are Gson-exposed and held without any logic.
 */
package com.alvinor.mtbs.huangdou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

/**
 * 购物车
 */

public class MsgShoppingCartByApp extends Message {
    @Expose
    private MsgShopInfo shopInfo;//商家信息
    @Expose
    private List<MsgGoodsCart> Items;//购物车中商品的信息
    /**
     * The accessors isChecked and setChecked follow JavaBeans boolean naming, so bean tools see
     * this property as checked.
     */
    @Expose
    private boolean isChecked;//当前项是否选中
    @Expose
    private int ShopStatus;

    public int getShopStatus() {
        return ShopStatus;
    }

    public void setShopStatus(int shopStatus) {
        ShopStatus = shopStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public MsgShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(MsgShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<MsgGoodsCart> getItems() {
        return Items;
    }

    public void setItems(List<MsgGoodsCart> items) {
        Items = items;
    }
}
