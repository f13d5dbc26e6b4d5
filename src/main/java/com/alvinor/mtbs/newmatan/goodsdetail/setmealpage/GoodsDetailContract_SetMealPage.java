/*
 * Contract pairing the set-meal page's presenter and view, adding no methods beyond the base
 * presenter and view interfaces.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.setmealpage;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface GoodsDetailContract_SetMealPage {
    interface Presenter extends BaseInterfacePresenter {
    }

    interface View extends BaseInterfaceView<Presenter> {
    }
}
