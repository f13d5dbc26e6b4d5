/*
 * Defines the contract for the order detail screen's actions: each presenter call that changes a
 * shipment or an order has a matching View callback for its result, and getOrderDetailById answers
 * with a fresh detail through getOrderDetailByIdresult. It is declared as a class with
 * package-private nested interfaces, so only code in this package can use them.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderlist;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;

import java.util.List;

/**
 * OrderListContract
 */

public class OrderListContract {
    //presenter
    interface Present extends BaseInterfacePresenter {

        void orderDeliverItemConfirm(int userId, int itemId, String expressSno);
        void orderDeliverItemDel(int userId, int itemId, String expressSno);
        /**
         * Cancel takes order ids and pay takes order numbers, each as a list; the fragment sends a
         * one-element list.
         */
        void orderDeliverItemCancel(int userId, List<Integer> itemIdstring);
        void OrderDeliverPay(int userId, List<String> orderNostring);

        void getOrderDetailById(int userId, int id);

    }
    //view
    interface View extends BaseInterfaceView<Present> {
        void orderDeliverItemConfirmResult(String string);
        void orderDeliverItemCancelResult(boolean success);
        void orderDeliverItemDelResult(boolean success);
        void OrderDeliverPayResult(String orderNostring);


        void getOrderDetailByIdresult(MsgOrderInfoDetail detail);

    }
}
