/*
 * Defines an empty view/presenter pair that adds nothing beyond what BaseInterfaceView and
 * BaseInterfacePresenter already require.
 */
package com.alvinor.mtbs.huangdou.mine;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface MineContract {

    interface View extends BaseInterfaceView<Presenter> {


    }

    interface Presenter extends BaseInterfacePresenter {

    }
}
