/*
 * Defines the view/presenter pair for listing goods packages: the presenter fetches a page and
 * hands the results back to the view through setGoodsPackage.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.setmeal;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsPackage;

import java.util.List;

public interface GoodsDetailContract_SetMeal {
    interface View extends BaseInterfaceView<Presenter>{
        void setGoodsPackage(List<MsgGoodsPackage> packageList);
    }
    interface Presenter extends BaseInterfacePresenter{
        /**
         * Paging is by page number plus page size for one goods detail id.
         */
        void getGoodsPackage(String goodsDetailId, int pagenum, int pagesize);
    }
}
