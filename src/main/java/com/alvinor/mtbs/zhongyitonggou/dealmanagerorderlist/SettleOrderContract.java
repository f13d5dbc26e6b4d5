/*
 * Pairs a settle-order view with its presenter; neither declares members beyond its base
 * interface.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface SettleOrderContract {
    interface View extends BaseInterfaceView<Presenter> {

    }

    interface Presenter extends BaseInterfacePresenter {
    }
}
