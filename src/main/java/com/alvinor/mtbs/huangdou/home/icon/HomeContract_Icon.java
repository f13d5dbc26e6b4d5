/*
 * Links the home icon view to its presenter. getBannerListByQuery takes a table, a key, a userId
 * and a type, and setGetBannerListByQueryResult answers it with the list of MsgAdsInpage ads.
 */
package com.alvinor.mtbs.huangdou.home.icon;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;

import java.util.List;

public interface HomeContract_Icon {
    interface View extends BaseInterfaceView<Presenter> {
        void setGetBannerListByQueryResult(List<MsgAdsInpage> dataPackage);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getBannerListByQuery(String table, String key, int userId, int type);
    }
}
