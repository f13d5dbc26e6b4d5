/*
 * Pairs the home banner screen with its presenter. A getBanners request on the presenter is
 * answered by setBanners on the view, which receives the list of MsgAdsInpage ads.
 */
package com.alvinor.mtbs.huangdou.home.banner;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;

import java.util.List;

public interface HomeContract_Banner {
    interface View extends BaseInterfaceView<Presenter> {
        void setBanners(List<MsgAdsInpage> result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getBanners(String table, String key, int userId,int type);
    }
}
