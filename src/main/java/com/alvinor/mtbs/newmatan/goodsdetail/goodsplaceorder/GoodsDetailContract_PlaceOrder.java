/*
 * Defines the contract for the place-order screen. The presenter loads attribute names and stock
 * entries for a goods item, then places an order or adds to the shopping cart using a stock id and
 * quantity rather than a goods id. The view receives each outcome through its own setter.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodsplaceorder;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAttrName;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsStock;

import java.util.List;

/**
 * <p>
 * 连接 View 和 Presenter 的 Contract，View 和 Presenter 所需要实现的方法
 * 都在接口中说明，统一管理
 * </p>
 */

public interface GoodsDetailContract_PlaceOrder {
    interface View extends BaseInterfaceView<Presenter> {
        void setAttrList(List<MsgAttrName> msg);

        void setAttrStockList(List<MsgGoodsStock> msg);

        void getaddOrderResult(String msg);

        void setAddShoppingCarRes();
    }

    interface Presenter extends BaseInterfacePresenter {
        void getAttrList(int userId, int goods_id);

        void getAttrStockList(int userId, int goods_id, int goodsStockId);

        void getGoodsDetailInfo(int goods_id);

        void addOrder(int userId, int goodsStockId, int goodsNum);

        void addShoppingCar(int userId, int goodsStockId, int goodsNum);
    }
}
