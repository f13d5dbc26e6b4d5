/*
 * Pairs a view that receives a list of MsgSaleInfo goods with a presenter that requests them by
 * device id, verification string and user id.
 */
package com.alvinor.mtbs.newmatan.home.campaingoods;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;

import java.util.List;

public interface HomeContract_CampaignGoods {
    interface View extends BaseInterfaceView<Presenter> {
        void setGoods(List<MsgSaleInfo> goods);
    }
    interface Presenter extends BaseInterfacePresenter {
        void getGoods(String deviceId, String verify, int userId);
    }
}
