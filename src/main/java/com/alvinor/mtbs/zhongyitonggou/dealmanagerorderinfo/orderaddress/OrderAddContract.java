/*
 * Declares the actions on an order's address section and the view callbacks for their outcomes.
 * Each presenter action (confirm, refund, cancel items, send, refuse, receive) has a matching
 * set...Result callback that takes a String result.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderaddress;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgMaCode;

import java.util.List;

public interface OrderAddContract {
    interface View extends BaseInterfaceView<Present> {
        void setorderConfirmResult(String result);

        void setapplyRefundResult(String result);

        void setorderItemCancelResult(String result);

        void setsendOrderResult(String result);

        void setrefuseOrderResult(String result);

        void setreceiveOrderResult(String result);

    }

    interface Present extends BaseInterfacePresenter {
        void orderConfirm(String deviceId, String verify, Integer userId, String guidNo);

        /**
         * Refund takes a MsgMaCode instead of an order id.
         */
        void applyRefund(Integer userId, MsgMaCode msgMaCode);

        /**
         * Takes a list of ids, so several order items can be cancelled in one call.
         */
        void orderItemCancel(String deviceId, String verify, Integer userId, List<String> guidNos);

        void sendOrder(Integer userId, String guidNo);

        void refuseOrder(Integer userId, String guidNo);

        void receiveOrder(Integer userId, String guidNo);
    }

}
