package com.alvinor.mtbs.huangdou.firmorder;

import android.support.v4.app.Fragment;

import com.alvinor.mtbs.huangdou.bean.MsgAddressInfo;
import com.alvinor.mtbs.huangdou.firmorder.address.FirmOrderFragment_Address;
import com.alvinor.mtbs.huangdou.firmorder.stores.FirmOrderFragment_Stores;

/**
 * 确认订单 of the points mall (extra "orderNo"): the mall's confirmation screen with the points
 * mall's address part and its stores part (which offers the 抵扣券).
 */
public class FirmOrderActivity extends com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity {

    @Override
    protected Fragment newAddressFragment() {
        FirmOrderFragment_Address addressFragment = FirmOrderFragment_Address.newInstance();
        addressFragment.setOnGetAddressListen(new FirmOrderFragment_Address.OnGetAddressListening() {
            @Override
            public void GetAddressListening(MsgAddressInfo addressInfo) {
                showStores(addressInfo);
            }
        });
        return addressFragment;
    }

    @Override
    protected Fragment newStoresFragment() {
        return FirmOrderFragment_Stores.newInstance();
    }
}
