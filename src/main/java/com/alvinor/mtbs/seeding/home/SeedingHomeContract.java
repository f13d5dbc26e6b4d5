/*
 * Pairs a view and a presenter: getPageIndex on the presenter asks for a page of LiveData, and the
 * view receives the list with its page code.
 */
package com.alvinor.mtbs.seeding.home;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.seeding.bean.LiveData;

import java.util.List;

public interface SeedingHomeContract {

    interface View extends BaseInterfaceView<Presenter> {
        void setGetPageIndexResult(List<LiveData> list, int pageCode);

    }

    interface Presenter extends BaseInterfacePresenter {
        void getPageIndex(Integer userId, Integer typeId);
    }
}
