/*
 * Pairs the home screen's view and presenter types, adding no methods to their base interfaces.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface HomeContract {

    interface View extends BaseInterfaceView<Presenter> { }

    interface Presenter extends BaseInterfacePresenter { }
}
