/*
 * Contract for the icon section: a presenter that queries ads by serial number, apiVerify, user id
 * and type id, and a view that receives the resulting list.
 */
package com.alvinor.mtbs.activity.home.icon;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

public interface HomeContract_Icon {
    interface View extends BaseInterfaceView<Presenter> {
        void setGetBannerListByQueryResult(List<MsgAdsInpage> msgPicture);
    }
    interface Presenter extends BaseInterfacePresenter {

        void getBannerListByQuery(String serialNumber, String apiVerify, int userId, int typeid);


    }
}
