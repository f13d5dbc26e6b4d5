/*
 * Pairs the picture-show view and presenter: the presenter fetches goods info for a user id and
 * goods id, and the view builds its list of pictures from that info object.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodspictureshow;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsInfoByMtApp;

public interface GoodsPictureShowContract {
    interface View extends BaseInterfaceView<GoodsPictureShowContract.Presenter> {
        void initView(MsgGoodsInfoByMtApp info);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getGoodsDetailInfo(int userId, int goodId);
    }

}
