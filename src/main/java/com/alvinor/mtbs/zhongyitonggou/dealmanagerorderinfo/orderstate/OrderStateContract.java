/*
 * Pairs an order-state view with its presenter; both only extend their base interfaces, and the
 * view is typed to Present.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderstate;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface OrderStateContract {
    interface View extends BaseInterfaceView<Present> {

    }

    interface Present extends BaseInterfacePresenter {
    }
}
