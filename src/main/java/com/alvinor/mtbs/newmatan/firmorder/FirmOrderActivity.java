package com.alvinor.mtbs.newmatan.firmorder;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgAddressInfo;
import com.alvinor.mtbs.newmatan.firmorder.address.FirmOrderFragment_Address;
import com.alvinor.mtbs.newmatan.firmorder.stores.FirmOrderFragment_Stores;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;

/**
 * 确认订单: the receiving address on top; once it is known, the order's stores, goods and total
 * below it, with the button that submits the order. The order comes in the extra "orderNo".
 */
public class FirmOrderActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_firmorder);
        ButterKnife.bind(this);
        toolbar.setTitle("确认订单");
        setSupportActionBar(toolbar);
        initBack();
        orderNo = getIntent().getStringExtra("orderNo");

        FirmOrderFragment_Address addressFragment = FirmOrderFragment_Address.newInstance();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        addressFragment.setArguments(args);
        addressFragment.setOnGetAddressListen(new FirmOrderFragment_Address.OnGetAddressListening() {
            @Override
            public void GetAddressListening(MsgAddressInfo addressInfo) {
                showStores(addressInfo);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.addressFrame, addressFragment).commit();
    }

    /**
     * (Re)builds the stores part for the chosen address, so its totals and postage follow it.
     */
    private void showStores(MsgAddressInfo addressInfo) {
        if (isFinishing()) {
            return;
        }
        FirmOrderFragment_Stores storesFragment = FirmOrderFragment_Stores.newInstance();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putString("addressInfo", GSONUtils.toJson(addressInfo));
        storesFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.storesFrame, storesFragment)
                .commitAllowingStateLoss();
    }
}
