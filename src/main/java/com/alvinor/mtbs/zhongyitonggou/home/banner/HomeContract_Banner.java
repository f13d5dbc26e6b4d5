/*
 * Declares the banner screen's presenter–view contract: the presenter fetches banners for a city,
 * an optional point and a type, and passes the list to setBanners.
 */
package com.alvinor.mtbs.zhongyitonggou.home.banner;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

public interface HomeContract_Banner {

    interface Presenter extends BaseInterfacePresenter {
        void getBanners(String areaname, String point, int type);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void setBanners(List<MsgAdsInpage> banners);

    }
}
