/*
 * Contract between ZytgShopInfoFragment and the ZytgShopInfoPresenter it creates. The presenter
 * loads a shop by user and shop id, and the view receives the ZYMsgShopInfo result.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;

public interface ZytgShopIInfoContract {


    interface Presenter extends BaseInterfacePresenter {
        void getDetailShop(int userid, int shopid);
    }

    interface View extends BaseInterfaceView<ZytgShopIInfoContract.Presenter> {

        void setDetailShopResult(ZYMsgShopInfo info);

    }
}
