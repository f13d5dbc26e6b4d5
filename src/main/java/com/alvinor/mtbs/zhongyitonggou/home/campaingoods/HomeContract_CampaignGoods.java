/*
 * Declares the campaign goods presenter–view contract: the presenter fetches goods for a city, a
 * point and a type, and the view receives the MsgSaleInfo list through setGoods.
 */
package com.alvinor.mtbs.zhongyitonggou.home.campaingoods;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;

import java.util.List;

/**
 * 活动商品
 */

public interface HomeContract_CampaignGoods {

    interface Presenter extends BaseInterfacePresenter {
        void getGoods(String areaname, String point, int type);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setGoods(List<MsgSaleInfo> msgSaleInfo);

    }
}
