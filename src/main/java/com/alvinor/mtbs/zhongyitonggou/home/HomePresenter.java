/*
 * Home presenter that links itself to its view when constructed; start does nothing.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class HomePresenter implements HomeContract.Presenter {
    private final HomeContract.View mView;

    public HomePresenter(@NonNull HomeContract.View loginView) {
        // A null view fails here with the given message, before setPresenter is reached.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");

        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

}
