/*
 * Pairs a goods attribute presenter with its view: the presenter takes a goods serial string plus
 * user and goods ids, and the view receives a list of MsgService.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodsattribute;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgService;

import java.util.List;

/**
 * 商品属性层接口
 */
public interface GoodsDetailContract_Attr {
    interface View extends BaseInterfaceView<Presenter> {
        void setAttrList(List<MsgService> msg);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getAttrList(String goodssn, int userId,int goods_id);
    }
}
