package com.alvinor.mtbs.newmatan.goodsdetail.goodsinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;

/**
 * <p>
 * 连接 View 和 Presenter 的 Contract，View 和 Presenter 所需要实现的方法
 * 都在接口中说明，统一管理
 * </p>
 */

public interface GoodsDetailContract_Info {
    interface View extends BaseInterfaceView<Presenter> {
        /**
         * Called with the goods info once the presenter's request succeeds.
         */
        void initView(MsgGoodsInfoByMtApp msg);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * Loads goods details for the given user and goods; the view gets them via initView.
         */
        void getGoodsDetailInfo(int userId, int goodsId);
    }
}
