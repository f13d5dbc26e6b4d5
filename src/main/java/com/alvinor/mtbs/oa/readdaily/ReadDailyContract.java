/*
 * Pairs a view type and a presenter type for the read-daily screen; neither adds anything to its
 * base interface.
 */
package com.alvinor.mtbs.oa.readdaily;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface ReadDailyContract {
    interface View extends BaseInterfaceView<Presenter> {
    }

    interface Presenter extends BaseInterfacePresenter {
    }
}
