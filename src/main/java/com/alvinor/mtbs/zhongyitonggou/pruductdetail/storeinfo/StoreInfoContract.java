/*
 * Pairs a presenter that fetches a product's shop data, given a user, a product and a point
 * string, with a view that receives the resulting Msgproduct.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.storeinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;

public interface StoreInfoContract {
    interface Presenter extends BaseInterfacePresenter {
        void getShopdata(Integer userId, Integer productId, String point);
    }
    interface View extends BaseInterfaceView<Presenter> {
        void setgetShopdataResult(Msgproduct result);
    }
}
