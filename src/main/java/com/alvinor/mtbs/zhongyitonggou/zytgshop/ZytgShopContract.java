/*
 * Pairs a presenter that loads one shop's details by user id and shop id with a view that receives
 * the result as ZYMsgShopInfo.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;

public interface ZytgShopContract {

    interface Presenter extends BaseInterfacePresenter {
        void getDetailShop(int userid,int shopid);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setDetailShopResult(ZYMsgShopInfo info);

    }
}
