/*
 * Holds the search bar view and, on construction, hands itself to that view through setPresenter;
 * start does no work, so the presenter has no behavior yet.
 */
package com.alvinor.mtbs.zhongyitonggou.home.searchbar;

import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class HomePresenter_SearchBar extends BasePresenter implements HomeContract_SearchBar.Presenter {
    private final HomeContract_SearchBar.View mView;

    public HomePresenter_SearchBar(HomeContract_SearchBar.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

}
