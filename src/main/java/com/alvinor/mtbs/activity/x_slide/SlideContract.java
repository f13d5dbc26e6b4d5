/*
 * Contract for the slide screen: the presenter fetches a banner list, and the view receives it as
 * a list of IconInfo.
 */
package com.alvinor.mtbs.activity.x_slide;

import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public interface SlideContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setGetBannerListByQueryResult(List<IconInfo> iconInfos);
    }


    interface Presenter extends BaseInterfacePresenter {
        void getBannerListByQuery();
    }
}
