/*
 * Declares the campaign presenter–view contract: the presenter's getBanners takes a city, a point
 * and a type, and the view receives a MsgActivtiySale list through setGoods.
 */
package com.alvinor.mtbs.zhongyitonggou.home.campaign;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgActivtiySale;

import java.util.List;

public interface HomeContract_Campaign {

    interface Presenter extends BaseInterfacePresenter {
        void getBanners(String areaname, String point, int type);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setGoods(List<MsgActivtiySale> msgSaleInfo);

    }
}
