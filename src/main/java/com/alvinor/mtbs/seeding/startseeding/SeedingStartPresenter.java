/*
 * A presenter with no behavior of its own. The constructor rejects a null view with
 * NullPointerException and registers itself on the view, and start does nothing.
 */
package com.alvinor.mtbs.seeding.startseeding;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class SeedingStartPresenter extends BasePresenter implements
        SeedingStartContract.Presenter {

    private final SeedingStartContract.View mView;

    public SeedingStartPresenter(@NonNull SeedingStartContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
