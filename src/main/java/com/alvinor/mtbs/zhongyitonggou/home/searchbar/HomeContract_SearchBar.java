/*
 * An empty presenter interface and view interface for the home search bar, adding nothing beyond
 * the base contracts.
 */
package com.alvinor.mtbs.zhongyitonggou.home.searchbar;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface HomeContract_SearchBar {
    interface Presenter extends BaseInterfacePresenter {

    }

    interface View extends BaseInterfaceView<Presenter> {

    }
}
