/*
 * Declares the goods-detail contract. The presenter loads one item's details for a user and
 * changes its collection status, and the view receives the loaded item and a boolean result for
 * that change.
 */
package com.alvinor.mtbs.newmatan.goodsdetail;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;

public interface GoodsDetailContract {

    interface Present extends BaseInterfacePresenter {

        void getGoodsDetailInfo(int userId, int goodsId);

        void modifyGoodsCollection(String type, int userId, int goodId);
    }

    interface View extends BaseInterfaceView<Present> {

        void initView(MsgGoodsInfoByMtApp msgGoods);

        void modifyGoodsCollectionResult(boolean b);
    }
}
