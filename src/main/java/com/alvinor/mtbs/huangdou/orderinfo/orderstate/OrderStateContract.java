/*
 * Pairs an order-state presenter with its view; neither adds anything to its base interface.
 */
package com.alvinor.mtbs.huangdou.orderinfo.orderstate;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface OrderStateContract {
    interface Present extends BaseInterfacePresenter{}
    interface View extends BaseInterfaceView<Present>{}
}
