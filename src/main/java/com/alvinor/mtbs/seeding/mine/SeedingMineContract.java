/*
 * Pairs a view and a presenter: getUserInfoDtl on the presenter asks for one user's details, which
 * the view receives as a UserData.
 */
package com.alvinor.mtbs.seeding.mine;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.seeding.bean.UserData;

public interface SeedingMineContract {

    interface View extends BaseInterfaceView<Presenter> {
        void setGetUserInfoDtlResult(UserData mUser);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getUserInfoDtl(Integer userId);
    }
}
