/*
 * Defines the take-out list screen's contract: the presenter loads a shop's take-out food list for
 * a user and places an order from an item list, and the view receives the list and a string
 * result.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeoutFoodList;

import java.util.List;

public interface TalkAwayListContract {
    interface Presenter extends BaseInterfacePresenter {
        void gettakeoutFoodList(Integer userId, Integer shopId);
        void addOrderByGoodsDetail(String deviceId, String verify, Integer userId,  List<MsgOrderItem>  orderItemList);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void setgettakeoutFoodListResult(MsgTakeoutFoodList msgTakeoutFoodList);
        void setaddOrderByGoodsDetailResult(String s);
    }
}
