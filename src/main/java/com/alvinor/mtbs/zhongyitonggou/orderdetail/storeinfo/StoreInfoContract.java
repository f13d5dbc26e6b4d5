/*
 * Defines the store info pair: the presenter fetches shop data for a user, product and point, and
 * the view receives the parsed Msgproduct through setgetShopdataResult.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.storeinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;

public interface StoreInfoContract {
    interface View extends BaseInterfaceView<Presenter> {


        void setgetShopdataResult(Msgproduct msg);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getShopdata(Integer userId, Integer productId, String point);
    }
}
