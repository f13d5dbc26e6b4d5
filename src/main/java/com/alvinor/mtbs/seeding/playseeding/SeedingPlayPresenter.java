/*
 * A presenter with no behavior of its own. The constructor rejects a null view with
 * NullPointerException and registers itself on the view, and start does nothing.
 */
package com.alvinor.mtbs.seeding.playseeding;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class SeedingPlayPresenter extends BasePresenter implements
        SeedingPlayContract.Presenter {

    private final SeedingPlayContract.View mView;

    public SeedingPlayPresenter(@NonNull SeedingPlayContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
