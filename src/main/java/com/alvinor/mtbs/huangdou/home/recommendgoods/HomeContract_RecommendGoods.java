/*
 * Declares the view/presenter pair for recommended goods: the presenter's getIndexGoodsList takes
 * a search type and a page size, and results reach the view through setIcons.
 */
package com.alvinor.mtbs.huangdou.home.recommendgoods;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;

import java.util.List;

public interface HomeContract_RecommendGoods {
    interface View extends BaseInterfaceView<Presenter> {
        void setIcons(List<MsgSaleInfo> bean);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getIndexGoodsList(int searchType, int pageSize);
    }
}
