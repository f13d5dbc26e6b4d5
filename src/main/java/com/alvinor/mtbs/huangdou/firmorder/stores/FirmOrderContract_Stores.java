/*
 * Defines the contract between the store order-confirmation screen and its presenter: the
 * presenter loads the order form and the deduction coupons and submits the order, and each result
 * comes back through the matching View callback.
 */
package com.alvinor.mtbs.huangdou.firmorder.stores;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.huangdou.bean.MsgZjCoupons;

/**
 * 确认订单的接口
 */
public interface FirmOrderContract_Stores {

    interface View extends BaseInterfaceView<FirmOrderContract_Stores.Presenter> {


        void setAddressResult(MsgFirmOrderForm info);

        void setSumitOrderRes(String result);

        void setdeductionResult(MsgZjCoupons coupons);
    }


    interface Presenter extends BaseInterfacePresenter {

        void getAddress(int userId, String orderNo, int addressId);

        void getDeduction(int userId, String orderNo);

        //提交订单
        void sumitOrder(int userId, MsgFirmOrderForm msgFirmOrderForm, int useTyb);

    }
}
