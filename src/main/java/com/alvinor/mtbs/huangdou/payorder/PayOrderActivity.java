package com.alvinor.mtbs.huangdou.payorder;

import android.content.Intent;

import com.alvinor.mtbs.huangdou.myorder.MyOrderActivity;

/**
 * 支付订单 of the points mall (extra "orderNo"): the mall's payment screen; once paid, the points
 * mall's orders waiting to be sent open.
 */
public class PayOrderActivity extends com.alvinor.mtbs.newmatan.payorder.PayOrderActivity {

    /**
     * The 待发货 tab of the points mall's order list.
     */
    private static final int TAB_UNSENT = 2;

    @Override
    protected void showPaidOrders() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("orderstate", TAB_UNSENT);
        startActivity(intent);
    }
}
