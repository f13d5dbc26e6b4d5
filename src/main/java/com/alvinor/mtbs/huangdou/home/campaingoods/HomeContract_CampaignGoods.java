/*
 * Links the campaign goods view to its presenter. getGoods takes a table, a key and a userId, and
 * its result reaches the view through setGoods as a list of MsgSaleInfo items.
 */
package com.alvinor.mtbs.huangdou.home.campaingoods;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;

import java.util.List;

public interface HomeContract_CampaignGoods {
    interface View extends BaseInterfaceView<Presenter> {
        void setGoods(List<MsgSaleInfo> result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getGoods(String table, String key, int userId);
    }
}
