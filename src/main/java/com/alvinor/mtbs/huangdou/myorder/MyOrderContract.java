/*
 * Contract for the order screen, pairing four presenter requests with four view callbacks. They
 * cover paged order lookup by user, repaying, cancelling, and confirming a delivery item. Here
 * userId is an int. cancelOrder and setCancelOrder both carry a position argument.
 */
package com.alvinor.mtbs.huangdou.myorder;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;

import java.util.List;

public interface MyOrderContract {

    interface Presenter extends BaseInterfacePresenter {

        void getOrderInfoByUserId(int userId,int type,int pageSize , int pageNumber);

        void repayOrderById(int orderId, List<Integer> orderIds);

        void cancelOrder(int orderId, List<Integer> orderIds, int position);          //取消订单

        void orderDeliverItemConfirm(int userId ,int deliverType, String finishPhoto, int orderItemDeliverId);
    }

    interface View extends BaseInterfaceView<Presenter>{

        void getOrderInfoByUserId(List<MsgOrderInfoDetail> msgOrderInfos);

        void setRepayOrderById(String payinfo);

        void setCancelOrder(boolean success, int position);

        void orderDeliverItemConfirmResult(String result, int status);

    }

}
