/*
 * Pairs a view and presenter for an order list: the presenter loads a page of shop orders or acts
 * on one order by its number, and the view receives each outcome through its matching set method.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.orderfragment;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;

import java.util.List;

public interface SettleOrderCellContract {

    interface View extends BaseInterfaceView<Presenter> {

        void setgetOrderListShopResult(List<MsgOrderList> list);

        /**
         * Refuse, receive and send results each come back to the view as a String.
         */
        void setrefuseOrderResult(String result);

        void setreceiveOrderResult(String result);

        void setsendOrderResult(String result);
    }

    interface Presenter extends BaseInterfacePresenter {

        void getOrderListShop(Integer userId, Integer orderStatus,Integer pageIndex,Integer orderTyp);

        void refuseOrder(Integer userId,String orderNo);

        void receiveOrder(Integer userId,String orderNo);

        void sendOrder(Integer userId,String orderNo);

    }
}
