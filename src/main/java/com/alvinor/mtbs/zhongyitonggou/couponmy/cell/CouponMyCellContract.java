/*
 * Contract for one coupon list page: the presenter is asked for a user's coupons by page number
 * and coupon state, and the view receives the parsed coupons for that page.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy.cell;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;

import java.util.List;

/**
 * 我的优惠券
 */

public interface CouponMyCellContract {

    interface Presenter extends BaseInterfacePresenter {

        void showCouponUser(Integer userId,  Integer current, Integer states);
    }

    interface View extends BaseInterfaceView<CouponMyCellContract.Presenter> {

        /**
         * Receives one page of coupons; the fragment treats an empty list as the sign that no
         * further page exists.
         */
        void setshowCouponUserResult(List<MsgZongCounpon> result);
    }

}
