package com.alvinor.mtbs.huangdou.orderinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.huangdou.orderinfo.orderlist.OrderListFragment;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;

/**
 * 订单详情 of the points mall (extra "Id"): the mall's order screen holding the points mall's order
 * part.
 */
public class OrderInfoActivity extends com.alvinor.mtbs.newmatan.orderinfo.OrderInfoActivity {

    @Override
    protected Fragment newOrderFragment(com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail detail) {
        OrderListFragment fragment = OrderListFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("MsgOrderInfoDetail", GSONUtils.convert(detail, MsgOrderInfoDetail.class));
        fragment.setArguments(args);
        return fragment;
    }
}
