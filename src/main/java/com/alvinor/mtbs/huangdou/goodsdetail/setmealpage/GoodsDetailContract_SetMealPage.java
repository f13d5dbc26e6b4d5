/*
 * Declares an empty view/presenter pair, so only the linkage inherited from the base view and
 * presenter types applies.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.setmealpage;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

public interface GoodsDetailContract_SetMealPage {
    interface View extends BaseInterfaceView<Presenter>{
    }
    interface Presenter extends BaseInterfacePresenter{
    }
}
