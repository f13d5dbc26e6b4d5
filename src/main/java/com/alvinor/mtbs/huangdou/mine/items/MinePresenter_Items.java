/*
 * Minimal presenter for the items view. Its constructor rejects a null view, keeps it, and
 * registers itself on the view through setPresenter, while start does nothing.
 */
package com.alvinor.mtbs.huangdou.mine.items;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class MinePresenter_Items implements MineContract_Items.Presenter{

    private final MineContract_Items.View mBannerView;

    public MinePresenter_Items( @NonNull MineContract_Items.View loginView) {
        mBannerView = Preconditions.checkNotNull(loginView,"loginView be null!");
        mBannerView.setPresenter(this);
    }

    @Override
    public void start() {
    }

}
