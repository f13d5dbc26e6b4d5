/*
 * Pairs the presenter and view interfaces for the my-coupons screen; neither adds any method to
 * its base interface.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * 我的优惠券
 */

public interface CouponMyContract {
    interface Presenter extends BaseInterfacePresenter {
    }

    interface View extends BaseInterfaceView<Presenter> {

    }
}
