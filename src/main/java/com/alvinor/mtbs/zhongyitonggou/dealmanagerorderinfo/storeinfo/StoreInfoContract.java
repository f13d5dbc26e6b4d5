/*
 * Links a store-info view and presenter: the presenter's getShopdata requests a product record,
 * and the outcome reaches the view as a Msgproduct through setgetShopdataResult.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.storeinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;

public interface StoreInfoContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setgetShopdataResult(Msgproduct re);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * Any argument may be null; the shown implementation then leaves it out of the request.
         */
        void getShopdata(Integer userId, Integer productId, String point);
    }
}
