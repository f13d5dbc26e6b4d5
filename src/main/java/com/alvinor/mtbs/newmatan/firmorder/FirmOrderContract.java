/*
 * Declares the contract pairing a Presenter with a View typed to it, neither adding methods beyond
 * their base interfaces.
 */
package com.alvinor.mtbs.newmatan.firmorder;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface  FirmOrderContract{
    interface Presenter extends BaseInterfacePresenter {

    }

    interface View extends BaseInterfaceView<FirmOrderContract.Presenter> {

    }
}
