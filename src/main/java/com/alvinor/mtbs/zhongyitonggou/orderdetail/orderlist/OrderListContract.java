/*
 * Sets the order-list screen's contract: the presenter confirms or cancels an order by its number,
 * and the view receives an int result for each.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderlist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public class OrderListContract {
    interface Present extends BaseInterfacePresenter {
        void orderConfirmByOrderId(String orderNo);

        void orderCancelByOrderId(String orderNo);
    }

    interface View extends BaseInterfaceView<Present> {
        void setOrderConfirmByOrderIdResult(int result);

        void setOrderCancelByOrderIdResult(int result);
    }
}
