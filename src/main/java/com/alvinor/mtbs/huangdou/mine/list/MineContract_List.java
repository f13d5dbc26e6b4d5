/*
 * Contract for a list screen: the presenter is asked for data by a type string and an int user id,
 * and the view receives a list of MsgAdsInpage.
 */
package com.alvinor.mtbs.huangdou.mine.list;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;

import java.util.List;

public interface MineContract_List {

    interface Presenter extends BaseInterfacePresenter {

        void getData(String type, int userId);

    }

    interface View extends BaseInterfaceView<Presenter>{

        void setData(List<MsgAdsInpage> adsList);

    }

}
