/*
 * Presenter for the order-state screen; its constructor and start method both do nothing.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderstate;

import com.alvinor.mtbs.huangdou.base.BasePresenter;

public class OrderStatePresent extends BasePresenter implements OrderStateContract.Present {
    public OrderStatePresent(){

    }
    @Override
    public void start() {

    }
}
