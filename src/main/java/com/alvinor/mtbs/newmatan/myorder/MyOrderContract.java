/*
 * Declares the order contract. The presenter takes user ids, pay status, paging values, order ids
 * and order id lists, and each request has a matching view callback carrying a flag, a string or a
 * list of MsgOrderInfoDetail.
 */
package com.alvinor.mtbs.newmatan.myorder;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;

import java.util.List;

public interface MyOrderContract {

    interface View extends BaseInterfaceView<Presenter>{
        /**
         * isDeleteOrder and isListRemove reappear here as callback parameters, matching the ints
         * that cancelOrder and orderDeliverItemConfirm take.
         */
        void setCancelOrder(boolean success , int isDeleteOrder);
        void orderDeliverItemConfirmResult(String reback , int isListRemove);
        void getOrderInfoByUserId(List<MsgOrderInfoDetail> msgOrderInfoDetails);
        void setRepayOrderById(String reback);
    }

    interface Presenter extends BaseInterfacePresenter  {
        void getOrderInfoByUserId(int user_id, int is_pay_status, int page, int page_size);
        void orderDeliverItemConfirm(int user_id , int order_id , String deliverId ,int isListRemove);
        void cancelOrder(int user_id , List<Integer> order_id_list , int isDeleteOrder);
        void repayOrderById(int user_id , List<Integer> order_id_list);
    }
}
