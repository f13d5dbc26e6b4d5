/*
 * Pairs the order list screen's presenter requests with the view callbacks that receive their
 * results. There are five pairs: confirm receipt, cancel, delete, pay and reload the order detail,
 * and each request matches one View method. The nested interfaces have package access, so only
 * classes in this package can use or implement them.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderlist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;

import java.util.List;

public class OrderListContract {

    interface View extends BaseInterfaceView<Present> {

        /**
         * 确认收货
         */
        void orderDeliverItemConfirmResult(String sendAddress);

        /**
         * 取消订单
         */
        void orderDeliverItemCancelResult(boolean b);

        /**
         * 删除订单
         */
        void orderDeliverItemDelResult(boolean b);

        /**
         * 支付订单
         */
        void OrderDeliverPayResult(String s);

        /**
         * 订单详情
         */
        void getOrderDetailByIdresult(MsgOrderInfoDetail data);
    }

    /**
     * Cancel and pay take lists, of order ids and order numbers respectively. Confirm and delete
     * act on one shipment, identified by its id and express number.
     */
    interface Present extends BaseInterfacePresenter {

        /**
         * 确认收货
         */
        void orderDeliverItemConfirm(int userId, int id, String expressSn);

        /**
         * 取消订单
         */
        void orderDeliverItemCancel(int userId, List<Integer> id);

        /**
         * 删除订单
         */
        void orderDeliverItemDel(int userId, int id, String expressSn);

        /**
         * 支付订单
         */
        void OrderDeliverPay(int userId, List<String> orderNo);

        /**
         * 订单详情
         */
        void getOrderDetailById(int userId, int orderId);

    }
}
