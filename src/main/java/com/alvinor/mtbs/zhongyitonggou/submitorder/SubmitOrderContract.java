/*
 * Pairs the order submission screen with its presenter. The presenter runs the detail, submit and
 * pay requests, and the view receives their outcomes through setDetailResult, submitresult and
 * orderpayresult, or through showError.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgFirmOrderForm;

public interface SubmitOrderContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setDetailResult(ZyMsgFirmOrderForm ordefrom);
        void submitresult(String guid);
        void orderpayresult(String result);
        /**
         * These two bracket the pay request: showProgrees runs before it is sent, and hideProgress
         * runs when it succeeds or fails.
         */
        void showProgrees();
        void hideProgress();
    }

    interface Presenter extends BaseInterfacePresenter {
        void getOrderDetail(String deviceId, String verify, int userId, String guidOrderNo);
        void submit(String deviceId, String verify, int userId, ZyMsgFirmOrderForm orderform);
        void ordrePay(String deviceId, String verify, int userId, String guidOrderNo,
                      String paypass, int paytype, String orderMemo);
    }
}
