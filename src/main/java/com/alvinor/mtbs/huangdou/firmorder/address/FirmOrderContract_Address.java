/*
 * Contract for the firm-order address section: the presenter fetches the order form by user, order
 * number and address id, and passes the result to setAddressResult.
 */
package com.alvinor.mtbs.huangdou.firmorder.address;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;

public interface FirmOrderContract_Address {

    interface View extends BaseInterfaceView<Presenter> {
        void setAddressResult(MsgFirmOrderForm result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getAddress(int userId, String orderNo, int addressId);
    }

}
