/*
 * Pairs a coupon view with its presenter: the presenter takes user, shop or coupon ids, and
 * reports back through the view's two result callbacks.
 */
package com.alvinor.mtbs.zhongyitonggou.couponget;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface CouponGetContract {

    interface View extends BaseInterfaceView<Presenter> {

        void setshowLingquListResult(List<MsgZongCounpon> result);

        void setlingquCounponResult(String result);
    }

    interface Presenter extends BaseInterfacePresenter {

        /**
         * A successful claim is reported through setlingquCounponResult.
         */
        void lingquCounpon(Integer userId, Integer cId);

        void showLingquList(Integer userId, Integer shopId);
    }
}
