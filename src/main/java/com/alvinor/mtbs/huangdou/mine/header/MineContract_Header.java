/*
 * Pairs a header view with its presenter: getUserInfo answers through setUserInfoRes with member
 * info, and getButtonByType answers through setButtonByType with a list of MsgAdsInpage entries.
 */
package com.alvinor.mtbs.huangdou.mine.header;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.bean.MsgMenberInfo;

import java.util.List;

public interface MineContract_Header {

    interface View extends BaseInterfaceView<Presenter> {

        void setUserInfoRes(MsgMenberInfo msgMenberInfo);

        void setButtonByType(List<MsgAdsInpage> resultBody);
    }

    interface Presenter extends BaseInterfacePresenter {

        void getUserInfo(int userid);

        /**
         * MinePresenter_Header sends both ints to the server as request parameters.
         */
        void getButtonByType(int type,int userid);
    }
}
