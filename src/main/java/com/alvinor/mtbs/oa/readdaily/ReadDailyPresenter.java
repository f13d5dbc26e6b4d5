/*
 * Links a presenter to its read-daily view. The constructor rejects a null view and registers this
 * presenter with it. start does nothing.
 */
package com.alvinor.mtbs.oa.readdaily;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class ReadDailyPresenter extends BasePresenter implements ReadDailyContract.Presenter {
    private final ReadDailyContract.View mView;

    public ReadDailyPresenter(@NonNull ReadDailyContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

}
