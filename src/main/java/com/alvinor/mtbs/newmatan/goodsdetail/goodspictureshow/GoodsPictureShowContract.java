package com.alvinor.mtbs.newmatan.goodsdetail.goodspictureshow;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;

/**
 * <p>
 * 连接 View 和 Presenter 的 Contract，View 和 Presenter 所需要实现的方法
 * 都在接口中说明，统一管理
 * </p>
 */

public interface GoodsPictureShowContract {
    interface View extends BaseInterfaceView<Presenter> {

        /**
         * Called only after a successful response, with the goods info body.
         */
        void initView(MsgGoodsInfoByMtApp msg);
    }

    interface Presenter extends BaseInterfacePresenter {

        /**
         * Loads the goods info used to fill the picture view; results arrive through initView.
         */
        void getGoodsDetailInfo(int userId, int goodsId);

    }
}
