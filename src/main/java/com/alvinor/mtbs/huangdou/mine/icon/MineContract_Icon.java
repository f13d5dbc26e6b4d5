/*
 * Pairs the icon view with its presenter: getButtonByType answers through the view's
 * getButtonByType with a MsgAdsInpage list, and getCollectionCount answers through
 * getCollectionCountResult with an int.
 */
package com.alvinor.mtbs.huangdou.mine.icon;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;

import java.util.List;

public interface MineContract_Icon {

    interface View extends BaseInterfaceView<Presenter> {


        void getButtonByType(List<MsgAdsInpage> msgAdsInpageList);

        void getCollectionCountResult(int resultBody);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getButtonByType(int type,int userid);

        void getCollectionCount(int userid);
    }
}
