/*
 * Pairs a campaign view that receives MsgActivtiySale items through setGoods with a presenter
 * whose getBanners takes a device id, a verification string and a user id.
 */
package com.alvinor.mtbs.newmatan.home.campaign;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgActivtiySale;

import java.util.List;

public interface HomeContract_Campaign {
    interface View extends BaseInterfaceView<Presenter> {
        void setGoods(List<MsgActivtiySale> banners);
    }
    interface Presenter extends BaseInterfacePresenter {
        void getBanners(String deviceId, String verify, int userId);
    }
}
