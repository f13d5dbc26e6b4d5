/*
 * Presenter for the order-state contract; its start hook performs no work.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderstate;

import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class OrderStatePresent extends BasePresenter implements OrderStateContract.Present {
    @Override
    public void start() {

    }
}
