/*
 * Declares the two sides of the settle-order list screen: the presenter issues list, cancel and
 * confirm requests with a device, verify token and user id. The view receives each answer through
 * the set…Result method that matches each request.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist.orderfragment;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;

import java.util.List;

public interface SettleOrderCellContract {
    interface View extends BaseInterfaceView<Presenter> {

        public void setgetOrderListProResult(List<MsgOrderList> result);

        public void setorderItemCancelResult(String result);

        public void setorderConfirmResult(String result);
    }

    interface Presenter extends BaseInterfacePresenter {
        public void getOrderListPro(String device, String verify, Integer userId, Integer orderStatus, Integer pageIndex, Integer orderType);

        /**
         * Takes a list of order guids, though the fragment always sends a single-element list.
         */
        public void orderItemCancel(String device, String verify, Integer userId, List<String> orderGuid);

        public void orderConfirm(String device, String verify, Integer userId, String orderGuid);
    }
}
