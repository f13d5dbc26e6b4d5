/*
 * Presenter that holds its view, registers itself with that view on construction, and does nothing
 * when started; the constructor rejects a null view by throwing NullPointerException with the
 * given message.
 */
package com.alvinor.mtbs.oa.readdaily.sended;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class ReadDailySendedPresenter extends BasePresenter implements ReadDailySendedContract.Presenter {

    private final ReadDailySendedContract.View mView;

    public ReadDailySendedPresenter(@NonNull ReadDailySendedContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
