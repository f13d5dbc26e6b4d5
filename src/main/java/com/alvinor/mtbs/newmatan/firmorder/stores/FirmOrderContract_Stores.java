/*
 * Declares the callbacks for the order-confirmation screen. The presenter loads order details with
 * a shipping address and submits the order, and the view receives each result.
 */
package com.alvinor.mtbs.newmatan.firmorder.stores;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;

public interface FirmOrderContract_Stores {


    interface Presenter extends BaseInterfacePresenter {
        void getAddress(int userId, String guidOrderNo, int addressId);//已知收货地址ID是最好，取不到就传 -1

        void sumitOrder(int userId, MsgFirmOrderForm msgFirmOrderFrom);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setAddressResult(MsgFirmOrderForm msgFirmOrderFrom);

        /**
         * Receives the body string of a successful submission.
         */
        void setSumitOrderRes(String res);
    }
}
