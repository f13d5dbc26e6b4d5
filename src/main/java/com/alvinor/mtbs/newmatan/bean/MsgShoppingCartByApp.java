/*
 * One shop's group inside a cart: the shop's status code, whether the group is checked, the
 * MsgShopInfo for the shop, and the list of MsgGoodsCart items in it. Gson maps every @Expose
 * field, including Items declared at the end of the class, because field order has no effect on
 * the mapping.
 */
package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgShoppingCartByApp extends Message {
    @Expose
    private int ShopStatus;
    /**
     * The accessors are isChecked and setChecked, while the JSON key stays isChecked.
     */
    @Expose
    private boolean isChecked;
    @Expose
    private MsgShopInfo shopInfo;//店铺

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

    @Expose
    private List<MsgGoodsCart> Items;
}
