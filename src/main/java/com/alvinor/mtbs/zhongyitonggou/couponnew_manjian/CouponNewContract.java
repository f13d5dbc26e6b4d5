/*
 * Pairs a view that is told the outcome of adding a coupon with a presenter that submits a coupon
 * for a user id.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_manjian;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;

/**
 * 新增优惠券
 */

public interface CouponNewContract {
    interface  View extends BaseInterfaceView<CouponNewContract.Presenter> {
        void setaddCounponResult(String result);
    }

    interface  Presenter extends BaseInterfacePresenter {
        void addCounpon(Integer userId, MsgZongCounpon zongCoupon);
    }
}
