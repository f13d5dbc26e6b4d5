/*
 * Pairs a view and presenter where the presenter fetches goods details with no arguments and hands
 * the resulting info object to the view's initView.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodsinfo2;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.GoodsDetailInfo;

public interface GoodsDetailContract_Info2 {
    interface View extends BaseInterfaceView<GoodsDetailContract_Info2.Presenter> {
        void initView(GoodsDetailInfo info);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getGoodsDetailInfo();
    }

}
