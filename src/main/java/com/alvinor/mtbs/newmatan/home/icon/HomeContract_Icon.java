/*
 * Pairs an icon view that receives a list of MsgAdsInpage items with a presenter that queries them
 * by user and type; HomePresenter_Icon omits the user when userId is -1.
 */
package com.alvinor.mtbs.newmatan.home.icon;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

public interface HomeContract_Icon {
    interface View extends BaseInterfaceView<Presenter> {
        void setGetBannerListByQueryResult(List<MsgAdsInpage> result);
    }
    interface Presenter extends BaseInterfacePresenter {
        void getBannerListByQuery(String deviceId, String verify, int userId,int type);
    }
}
