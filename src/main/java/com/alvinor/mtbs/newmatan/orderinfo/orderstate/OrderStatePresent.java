/*
 * Order-state presenter whose start has an empty body, so starting it loads nothing.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderstate;

import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class OrderStatePresent extends BasePresenter implements OrderStateContract.Present
{
    @Override
    public void start()
    {

    }
}
