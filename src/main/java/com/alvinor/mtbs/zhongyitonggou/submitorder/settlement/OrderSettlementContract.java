/*
 * Defines the calls between the settlement screen and its presenter. The screen asks for the order
 * total, the pay list and a payment, and the presenter answers through the View methods.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder.settlement;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgCodePay;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单结算
 */

public interface OrderSettlementContract {
    interface Presenter extends BaseInterfacePresenter {
        /**
         * paypass may be null: the screen passes null for pay types 4 and 5, which skip password
         * entry.
         */
        void ordrePay(String deviceid, String verify, int userid, String guidOrderNo, String paypass, int paytype);

        void getPayList(int userid, String guidOrderNo);

        void getOrderSumAmt(int userid, String guidOrderNo);

    }

    interface View extends BaseInterfaceView<Presenter> {
        void orderpayresult(String string);
        void showProgrees();
        void hideProgress();
        void setPayList(List<ZyMsgCodePay> list);

        void setOrderSumAmtResult(BigDecimal bigDecimal);

    }
}
