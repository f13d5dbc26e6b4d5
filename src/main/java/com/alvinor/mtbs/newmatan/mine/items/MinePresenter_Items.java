/*
 * Presenter for the items view. The constructor stores the view and registers itself through
 * setPresenter, and start has an empty body.
 */
package com.alvinor.mtbs.newmatan.mine.items;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class MinePresenter_Items implements MineContract_Items.Presenter
{
    private final MineContract_Items.View mBannerView;
    //构造传参 完成view和presenter的绑定操作
    public MinePresenter_Items(@NonNull MineContract_Items.View loginView) {
        // A null view fails here with this message, before setPresenter is reached.
        this.mBannerView = Preconditions.checkNotNull(loginView, "loginView be null!");
        this.mBannerView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
