/*
 * Pairs the order-list view and presenter: the presenter confirms or cancels an order by its
 * number, and the view receives each outcome as an int result.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderlist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public class OrderListContract {
    interface View extends BaseInterfaceView<Present> {
        void setOrderConfirmByOrderIdResult(int res);
        void setOrderCancelByOrderIdResult(int res);
    }

    interface Present extends BaseInterfacePresenter {
        void orderConfirmByOrderId(String orderNo);
        void orderCancelByOrderId(String orderNo);
    }
}
