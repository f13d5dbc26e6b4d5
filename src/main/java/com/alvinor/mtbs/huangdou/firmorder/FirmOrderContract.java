/*
 * Empty view/presenter contract for the firm-order screen; the view is typed to accept this
 * Presenter.
 */
package com.alvinor.mtbs.huangdou.firmorder;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface FirmOrderContract {

    interface View extends BaseInterfaceView<Presenter> {

    }

    interface Presenter extends BaseInterfacePresenter {

    }

}
