/*
 * Presenter for the order state contract; start does nothing and no other behaviour is added.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderstate;

import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class OrderStatePresent extends BasePresenter implements OrderStateContract.Present {

    @Override
    public void start() {

    }
}
