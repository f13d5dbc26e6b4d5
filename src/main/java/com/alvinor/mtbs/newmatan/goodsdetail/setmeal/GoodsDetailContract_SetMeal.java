/*
 * Contract for the set-meal part of a goods detail screen: the presenter loads one page of goods
 * packages for a goods id, and the view receives the resulting list.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.setmeal;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsPackage;

import java.util.List;

public interface GoodsDetailContract_SetMeal {
    interface Presenter extends BaseInterfacePresenter {
        void getGoodsPackage(String goodsId, int requestPageNum, int requestPageSize);
    }

    interface View extends BaseInterfaceView<Presenter> {
        public void setGoodsPackage(List<MsgGoodsPackage> goodsPackage);
    }
}
