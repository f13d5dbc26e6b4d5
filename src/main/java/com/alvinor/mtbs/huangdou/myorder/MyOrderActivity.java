package com.alvinor.mtbs.huangdou.myorder;

import android.os.Bundle;

import com.alvinor.mtbs.huangdou.orderinfo.OrderInfoActivity;
import com.alvinor.mtbs.huangdou.payorder.PayOrderActivity;

/**
 * 我的订单 of the points mall: the mall's order list, opened on the tab given by the extra
 * "orderstate" (0 全部, 1 待付款, 2 待发货, 3 待收货, 4 待评价); an order opens the points mall's
 * order detail and payment screens.
 */
public class MyOrderActivity extends com.alvinor.mtbs.newmatan.myorder.MyOrderActivity {

    /**
     * The order state shown on each tab, by the tab's place.
     */
    private static final int[] TAB_STATES = {STATE_ALL, STATE_UNPAID, STATE_UNSENT, STATE_SENT, STATE_UNCOMMENTED};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The mall's list reads the state itself; a recreated screen has it already.
            int tab = getIntent().getIntExtra("orderstate", 0);
            getIntent().putExtra("orderstate", tab >= 0 && tab < TAB_STATES.length ? TAB_STATES[tab] : STATE_ALL);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<?> orderInfoActivity() {
        return OrderInfoActivity.class;
    }

    @Override
    protected Class<?> payOrderActivity() {
        return PayOrderActivity.class;
    }
}
