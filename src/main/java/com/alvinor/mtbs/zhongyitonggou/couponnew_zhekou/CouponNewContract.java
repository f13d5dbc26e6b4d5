/*
 * Pairs a view that receives the coupon-add result string with a presenter that submits a user's
 * coupon, each side typed against the other.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;

public interface CouponNewContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setaddCounponResult(String result);

    }

    interface Presenter extends BaseInterfacePresenter {
        void addCounpon(Integer userId, MsgZongCounpon zongCoupon);

    }
}
