/*
 * Pairs a view and a presenter for the order-address screen: the presenter fetches order data for
 * a user, order number and address id, and hands the resulting order form to the view.
 */
package com.alvinor.mtbs.newmatan.firmorder.address;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;

public interface FirmOrderContract_Address {
    interface View extends BaseInterfaceView<FirmOrderContract_Address.Presenter> {
        void setAddressResult(MsgFirmOrderForm info);
    }

    interface Presenter extends BaseInterfacePresenter {

        void getAddress(int userId, String guidOrderNo, int addressId);

    }

}
