package com.alvinor.mtbs.newmatan.shopcar;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCart;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCartByApp;

import java.util.List;

/**
 * 购物车: each View setter receives the result of the matching Presenter call.
 */
public interface ShopCarContract {

    interface Presenter extends BaseInterfacePresenter {

        void getStores(String verify, int userId);

        void deleteGoods(int userId, List<Integer> cartIds, int position);

        void addOrder(int userId, List<MsgShoppingCart> carts);

        void collectionCartGoods(int userId, List<Integer> cartIds);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setStores(List<MsgShoppingCartByApp> array);

        void setDeleteGoodsRes(boolean result, int position);

        /**
         * The order made from the chosen goods, by its number.
         */
        void setAddOrderRes(String orderNo);

        void setCollection(boolean b);
    }
}
