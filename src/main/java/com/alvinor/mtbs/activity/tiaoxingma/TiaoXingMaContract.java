/*
 * View and presenter pair for the TiaoXingMa screen; neither adds methods beyond the base
 * interfaces.
 */
package com.alvinor.mtbs.activity.tiaoxingma;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface TiaoXingMaContract {
    interface View extends BaseInterfaceView<Presenter> {

    }


    interface Presenter extends BaseInterfacePresenter {

    }
}
