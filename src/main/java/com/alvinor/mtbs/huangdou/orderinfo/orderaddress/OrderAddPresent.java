/*
 * Presenter for the order-address contract; it declares no fields and its start step does nothing.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderaddress;

import com.alvinor.mtbs.huangdou.base.BasePresenter;

/**
 * OrderAddPresent
 */

public class OrderAddPresent extends BasePresenter implements OrderAddContract.Present {

    public OrderAddPresent() {
    }

    @Override
    public void start() {

    }
}
