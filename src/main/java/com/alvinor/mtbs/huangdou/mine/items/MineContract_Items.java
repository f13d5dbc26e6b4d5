/*
 * Declares the presenter and view pair for the mine items screen; neither adds any method beyond
 * its base interface.
 */
package com.alvinor.mtbs.huangdou.mine.items;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface MineContract_Items {

    interface Presenter extends BaseInterfacePresenter {}

    interface View extends BaseInterfaceView<Presenter>{}

}
