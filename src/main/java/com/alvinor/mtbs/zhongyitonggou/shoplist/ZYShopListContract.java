/*
 * Pairs a shop-list view that gets result pages with a presenter that fetches nearby shops for a
 * map of request parameters.
 */
package com.alvinor.mtbs.zhongyitonggou.shoplist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;

import java.util.HashMap;
import java.util.List;

public interface ZYShopListContract {
    interface View extends BaseInterfaceView<Presenter> {

        /**
         * Gets each fetched page, which may be empty.
         */
        void setNearShopResult(List<ZongShop> list);
    }
    interface Presenter extends BaseInterfacePresenter {
        /**
         * Takes the query parameters; the implementation adds its own keys to this same map.
         */
        void getNearShop(HashMap<String, String> map);
    }
}
