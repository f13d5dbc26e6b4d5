/*
 * Declares the two halves of the product-detail screen's view/presenter pair. The presenter takes
 * requests to load a product's shop data or place an order, and the view receives each parsed
 * result through a matching setter.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;

import java.util.List;

public interface PruductDetailContract {
    interface Presenter extends BaseInterfacePresenter {
        void getproductShop(Integer userId,Integer productId);

        /**
         * Null arguments are allowed. The implementation leaves them out of the request instead of
         * failing.
         */
        void addOrderByGoodsDetail(String deviceId, String verify, Integer userId, List<MsgOrderItem> items);

    }
    interface View extends BaseInterfaceView<Presenter> {
        /**
         * Receives the body of a successful getproductShop reply. Failure replies go to the view's
         * inherited showError instead.
         */
        void setgetproductShopResult(MsgShopproduct result);

        void setaddOrderByGoodsDetailResult(String result);

    }
}
