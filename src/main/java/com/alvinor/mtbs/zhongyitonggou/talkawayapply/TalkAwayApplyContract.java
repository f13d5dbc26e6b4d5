/*
 * Pairs the take-out application screen with its presenter: the view hands over a user id and a
 * filled MsgTakeOutFood, and receives a boolean result back.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawayapply;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeOutFood;

public interface TalkAwayApplyContract {
    interface Presenter extends BaseInterfacePresenter {
        void takeoutApplicationInfo(Integer userId, MsgTakeOutFood msgTakeOutFood);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void settakeoutApplicationInfoResult(boolean b);
    }
}
