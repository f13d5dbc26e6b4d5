/*
 * Defines the view–presenter pair for a goods attribute list: the presenter is asked for a page of
 * attributes by goods number, skip and take, and the view receives the resulting list.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodsattribute;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgService;

import java.util.List;

public interface GoodsDetailContract_Attr {
    interface View extends BaseInterfaceView<Presenter> {
        void setAttrList(List<MsgService> attrList);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getAttrList(String goodsNo, int skip, int take);
    }
}
