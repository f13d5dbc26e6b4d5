/*
 * Links a home campaign view to its presenter. The presenter's getBanners call takes a table, a
 * key and a userId, and the result comes back through setGoods as a list of MsgActivtiySale.
 */
package com.alvinor.mtbs.huangdou.home.campaign;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgActivtiySale;

import java.util.List;

public interface HomeContract_Campaign {
    interface View extends BaseInterfaceView<Presenter> {
        void setGoods(List<MsgActivtiySale> result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getBanners(String table, String key, int userId);
    }
}
