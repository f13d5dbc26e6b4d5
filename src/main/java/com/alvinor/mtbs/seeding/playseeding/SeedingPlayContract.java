/*
 * Declares a view and presenter pair that add no members, so only their base interfaces bind them.
 */
package com.alvinor.mtbs.seeding.playseeding;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface SeedingPlayContract {

    interface View extends BaseInterfaceView<Presenter> {
    }

    interface Presenter extends BaseInterfacePresenter {
    }
}
