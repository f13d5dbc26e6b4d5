/*
 * Presenter for the my-coupons screen that keeps its view and registers itself with that view when
 * constructed; start does no work.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.newmatan.base.BasePresenter;

/**
 * 我的优惠券
 */
public class CouponMyPresenter extends BasePresenter implements CouponMyContract.Presenter {

    private final CouponMyContract.View mView;

    public CouponMyPresenter(@NonNull CouponMyContract.View loginView) {
        // checkNotNull throws NullPointerException with this message when the view is null, so
        // construction stops before setPresenter is reached.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }

    @Override
    public void start() {
    }
}
