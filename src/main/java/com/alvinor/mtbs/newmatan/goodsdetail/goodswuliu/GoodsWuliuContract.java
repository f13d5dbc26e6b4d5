/*
 * Pairs a view that receives a list of area names and one MsgInGoodsExpress record with a
 * presenter that requests them by user and goods id. The record request also takes an express
 * number.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodswuliu;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgInGoodsExpress;

import java.util.List;

public interface GoodsWuliuContract {
    interface View extends BaseInterfaceView<Presenter> {


        void setGoodsExpressArea(List<String> areaListName);

        void getGoodsDetailInfoResult(MsgInGoodsExpress msgInGoodsExpress);
    }
    interface Presenter extends BaseInterfacePresenter{

        void getGoodsExprssArea(int userId, int goodsId);

        void getGoodsDetailInfo(int userId, int goodsId, String expressNo);


    }
}
