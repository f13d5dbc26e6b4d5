/*
 * Pairs an order-state view with its presenter; both extend the shared base interfaces and add no
 * methods.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderstate;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface OrderStateContract
{
    public interface View extends BaseInterfaceView<Present>{

    }
    public interface Present extends BaseInterfacePresenter{

    }
}
