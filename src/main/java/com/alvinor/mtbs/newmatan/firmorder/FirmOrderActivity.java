package com.alvinor.mtbs.newmatan.firmorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

        Fragment addressFragment = newAddressFragment();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        addressFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.addressFrame, addressFragment).commit();
    }

    /**
     * The address part (argument "orderNo"); it hands the address it settles on to showStores.
     */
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

    /**
     * The stores part (arguments "orderNo" and "addressInfo", the address as JSON).
     */
    protected Fragment newStoresFragment() {
        return FirmOrderFragment_Stores.newInstance();
    }

    /**
     * (Re)builds the stores part for the chosen address, so its totals and postage follow it.
     */
    protected void showStores(Object addressInfo) {
        if (isFinishing()) {
            return;
        }
        Fragment storesFragment = newStoresFragment();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putString("addressInfo", GSONUtils.toJson(addressInfo));
        storesFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.storesFrame, storesFragment)
                .commitAllowingStateLoss();
    }
}
