/*
 * Presenter with no behaviour of its own: its constructor checks the view for null and registers
 * itself with it, and start does nothing.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.setmealpage;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class GoodsDetailPresenter_SetMealPage implements GoodsDetailContract_SetMealPage.Presenter {
    private final GoodsDetailContract_SetMealPage.View mBannerView;

    public GoodsDetailPresenter_SetMealPage(@NonNull GoodsDetailContract_SetMealPage.View loginView){
        mBannerView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mBannerView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
