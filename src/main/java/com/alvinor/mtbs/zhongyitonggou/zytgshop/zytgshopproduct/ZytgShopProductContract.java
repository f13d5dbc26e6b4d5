/*
 * Pairs the shop-product screen with its presenter, with one view callback for each request
 * method. getDetailShop feeds the ZYMsgShopInfo overload, and getDetailShopproduct feeds the
 * ZYMsgCard overload together with the position it was given. showLingquList feeds
 * setshowLingquListResult, and lingquCounpon feeds setlingquCounponResult.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgCard;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;

import java.util.List;

public interface ZytgShopProductContract {

    interface View extends BaseInterfaceView<Presenter> {
        /**
         * position echoes the argument passed to getDetailShopproduct, so the view knows where the
         * card goes and which request to chain next.
         */
        void setDetailShopResult(ZYMsgCard info, int position);
        void setDetailShopResult(ZYMsgShopInfo info);
        void setshowLingquListResult(List<MsgZongCounpon> result);
        void setlingquCounponResult(String result);
    }
    interface Presenter extends BaseInterfacePresenter {
        void getDetailShop(int userid,int shopid);
        /**
         * 获取店铺商品
         * @param userid
         * @param shopid
         * @param typeid  1 卡券
         * @param position 结果在列表中的插入位置
         */
        void getDetailShopproduct(int userid,int shopid,int  typeid,int position);

        /**
         * 显示优惠券列表
         *
         * @param userId
         * @param shopId
         */
        void showLingquList(Integer userId, Integer shopId);

        /**
         * 领取优惠券
         *
         * @param userId
         * @param cId
         */
        void lingquCounpon(Integer userId, Integer cId);
    }

}
