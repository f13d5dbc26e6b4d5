/*
 * Pairs the search screen with its presenter: the view receives the nearby-shop list, and the
 * presenter fetches it using a map of request parameters.
 */
package com.alvinor.mtbs.zhongyitonggou.search;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;

import java.util.HashMap;
import java.util.List;

public interface ZYSearchContract {
    interface View extends BaseInterfaceView<Presenter> {

        void setNearShopResult(List<ZongShop> mList);
    }



    interface Presenter extends BaseInterfacePresenter {
        void getNearShop(HashMap<String,String> map);
    }
}
