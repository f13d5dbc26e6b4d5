/*
 * Presenter for the set-meal page that registers itself with its view when constructed; it holds
 * the view but does no work when started.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.setmealpage;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

public class GoodsDetailPresenter_SetMealPage implements GoodsDetailContract_SetMealPage.Presenter {
    private final GoodsDetailContract_SetMealPage.View mBannerView;

    public GoodsDetailPresenter_SetMealPage(@NonNull GoodsDetailContract_SetMealPage.View loginView) {
        mBannerView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // The view learns about its presenter here, so the view must be ready to accept it when
        // this constructor runs.
        mBannerView.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
