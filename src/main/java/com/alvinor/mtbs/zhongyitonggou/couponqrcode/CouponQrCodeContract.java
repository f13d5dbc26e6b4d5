/*
 * Pairs the coupon QR-code screen's view and presenter: the presenter's returnerweima request ends
 * in the view's setreturnerweimaResult callback.
 */
package com.alvinor.mtbs.zhongyitonggou.couponqrcode;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgCodeMess2;

/*
 * 邮券二维码
 */
public interface CouponQrCodeContract {

    interface View extends BaseInterfaceView<Presenter> {

        void setreturnerweimaResult(MsgCodeMess2 result);

    }

    interface Presenter extends BaseInterfacePresenter {

        /**
         * Either id may be null; the presenter then leaves it out of the request.
         */
        public void returnerweima(Integer userId, Integer cId);

    }

}
