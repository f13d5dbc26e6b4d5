/*
 * Pairs a presenter that requests a product's shop details with a view that receives the resulting
 * MsgShopproduct for display.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;

public interface TipInfoContract {
    interface Presenter extends BaseInterfacePresenter {
        void getproductShop(Integer userId, Integer productId);
    }
    interface View extends BaseInterfaceView<Presenter> {
        void setgetproductShopResult(MsgShopproduct result);
    }
}
