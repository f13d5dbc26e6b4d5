/*
 * Presenter for the TiaoXingMa screen that only links itself to its view; it holds no data and
 * starts no work.
 */
package com.alvinor.mtbs.activity.tiaoxingma;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

public class TiaoXingMaPresenter extends BasePresenter implements
        TiaoXingMaContract.Presenter {

    private final TiaoXingMaContract.View mView;


    /**
     * Throws if the view is null, then registers itself on it.
     */
    public TiaoXingMaPresenter(@NonNull TiaoXingMaContract.View loginView) {
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }
}
