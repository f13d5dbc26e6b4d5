/*
 * Declares the paired view and presenter contract for this screen, adding nothing beyond the base
 * interfaces.
 */
package com.alvinor.mtbs.oa.readdaily.sended;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface ReadDailySendedContract {
    interface View extends BaseInterfaceView<Presenter> {

    }

    interface Presenter extends BaseInterfacePresenter {

    }
}
