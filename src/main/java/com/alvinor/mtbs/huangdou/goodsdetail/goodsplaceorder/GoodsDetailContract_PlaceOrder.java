/*
 * Defines the contract for a goods ordering screen: a presenter that accepts goods, spec and type
 * IDs, and a view that receives results. Four presenter requests pair with a view callback:
 * attribute list, stock list, cart add and order. The goods detail request has no matching
 * callback in this contract.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodsplaceorder;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAttrName;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsStock;

import java.util.List;

public interface GoodsDetailContract_PlaceOrder {

    /**
     * The stock, cart and order requests share one goods ID plus two type IDs, so the same
     * selection can be passed to all three.
     */
    interface Presenter extends BaseInterfacePresenter {

        /**
         * 获取商品详情信息
         * @param goodsID
         */
        void getGoodsDetailInfo(int goodsID);

        /**
         * 获取规格属性list
         */
        void getAttrList(int spuID, int skuID);

        /**
         * 传参根据所选的属性，获得对应的库存
         * @param goodsID
         * @param typeID1
         * @param typeID2
         */
        void getAttrStockList(int goodsID, int typeID1, int typeID2);

        /**
         * 加入购物车
         */
        void addShoppingCar(int goodsID, int typeID1, int typeID2);

        /**
         * 下单
         */
        void addOrder(int goodsID, int typeID1, int typeID2);


    }

    /**
     * The cart callback takes no argument, so being called is its only result.
     */
    interface View extends BaseInterfaceView<Presenter> {

        /**
         * 规格属性列表
         * @param msgAttrNames
         */
        void setAttrList(List<MsgAttrName> msgAttrNames);

        /**
         * 属性明细（价格 库存 等）
         * @param goodsStockList
         */
        void setAttrStockList(List<MsgGoodsStock> goodsStockList);

        /**
         * 加入购物车结果
         */
        void setAddShoppingCarRes();

        /**
         * 下单结果
         * @param strOrderId 订单id
         */
        void getaddOrderResult(String strOrderId);

    }
}
