/*
 * Presenter for the empty address contract; its start method does nothing.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderaddress;

import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class OrderAddPresent extends BasePresenter implements OrderAddContract.Present {

    @Override
    public void start() {

    }


}
