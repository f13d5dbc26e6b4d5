/*
 * Pairs a view and presenter for goods details: the presenter fetches details for a user id and
 * goods id, and the view is initialised with the returned info object.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodsinfo;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsInfoByMtApp;

public interface GoodsDetailContract_Info {
    interface View extends BaseInterfaceView<GoodsDetailContract_Info.Presenter> {
        void initView(MsgGoodsInfoByMtApp info);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getGoodsDetailInfo(int userId, int goodId);
    }

}
