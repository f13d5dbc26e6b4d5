/*
 * Contract for the order address fragment: the presenter can confirm an order, apply for a refund
 * and cancel order items, and the view receives each outcome as a string result.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgMaCode;

import java.util.List;

public interface OrderAddContract {
    interface Present extends BaseInterfacePresenter {
        void orderConfirm(java.lang.String deviceId,java.lang.String verify,java.lang.Integer userId,java.lang.String guidno);
        void applyRefund(java.lang.Integer userId,MsgMaCode orderApply);
        /**
         * Takes a list of item goods ids, so several items can be cancelled in one call.
         */
        void orderItemCancel(java.lang.String deviceId,java.lang.String verify,java.lang.Integer userId,List<java.lang.String> itemgoodsids);
    }

    interface View extends BaseInterfaceView<Present>{
        void setorderConfirmResult(String result);
        void setapplyRefundResult(String result);
        void setorderItemCancelResult(String result);
    }
}
