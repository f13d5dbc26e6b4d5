/*
 * Defines both sides of the shopping-cart screen. The Presenter takes requests keyed by user id:
 * load the stores, delete a store or goods, place an order, or collect cart items. The View
 * receives each matching result, and the delete request and its result both take a position.
 */
package com.alvinor.mtbs.huangdou.shopcar;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCart;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCartByApp;

import java.util.List;

public interface ShopCarContract {

    interface Presenter extends BaseInterfacePresenter {

        void getStores(String verify, int userId);

        void deleteStores(String s, int userId, int shopId, int position);

        void deleteGoods(int userId, List<Integer> mList, int position);

        void addOrder(int userId, List<MsgShoppingCart> msgShoppingCart);

        void collectionCartGoods(int userId, List<Integer> cartIds);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setStores(List<MsgShoppingCartByApp> array);

        void setDeleteRes(boolean result, int position);

        void setDeleteGoodsRes(boolean result, int position);

        void setAddOrderRes(String orderNo);

        void setCollection(boolean b);
    }

}
