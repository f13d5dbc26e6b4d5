package com.alvinor.mtbs.newmatan.goodsdetail.goodsinfo2;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.GoodsDetailInfo;

/**
 * <p>
 * 连接 View 和 Presenter 的 Contract，View 和 Presenter 所需要实现的方法
 * 都在接口中说明，统一管理
 * </p>
 */

public interface GoodsDetailContract_Info2 {
    interface View extends BaseInterfaceView<Presenter> {
        /**
         * Receives the loaded goods detail bean.
         */
        void initView(GoodsDetailInfo msg);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * Takes no arguments, so the implementation must already hold whatever identifies the
         * goods.
         */
        void getGoodsDetailInfo();
    }
}
