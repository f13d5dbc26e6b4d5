/*
 * Declares the settle order view and presenter pair; neither interface adds methods to its base.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface SettleOrderContract {

    interface View extends BaseInterfaceView<Presenter> {
    }

    interface Presenter extends BaseInterfacePresenter {
    }
}
