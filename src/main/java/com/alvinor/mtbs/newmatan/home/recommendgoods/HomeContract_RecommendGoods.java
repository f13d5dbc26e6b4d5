package com.alvinor.mtbs.newmatan.home.recommendgoods;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;

import java.util.List;

/**
 * 首页推荐商品, loaded page by page.
 */
public interface HomeContract_RecommendGoods {
    interface View extends BaseInterfaceView<Presenter> {
        void setIcons(List<MsgSaleInfo> bean);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * One page (from 1) of the recommended goods of the kind searchType; the view gets them
         * through setIcons.
         */
        void getIndexGoodsList(int searchType, int pageNum);
    }
}
