package com.alvinor.mtbs.newmatan.search;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.bean.MsgScreenConditions;

import java.util.List;

public interface SearchContract {

    /**
     * Each setter receives the body list of a successful reply; the presenter may pass it on
     * unchecked, so it can be null.
     */
    interface View extends BaseInterfaceView<Presenter> {
        /**
         * 功能：显示筛选条件
         * @param middleAttr			筛选条件
         * */
        void setConditionsByKey(List<MsgScreenConditions> middleAttr);
        void setSaleInfoListRes(List<MsgSaleInfo> middleSaleInfo);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * 功能：获取筛选条件
         * @param keyValue				    搜索关键字（可为空）

         * */

        void getConditionsByKey(int userId, String keyValue, int typeId);

        /**
         * 功能：查询商品列表
         * 根据条件参数与分页查询对应商品列表。
         *
         * @param keyValue				    搜索关键字（可为空）
         * @param screenConditions		    筛选条件
         * @param currentPage			    当前页
         * @param pageSize				    每页条数
         * @param orderCriteria			    排序标准
         * @param ispositive			    排序顺序
         * */

        void getSaleInfoList(int userId, String keyValue, List<MsgScreenConditions> screenConditions, int currentPage, int pageSize, int orderCriteria, int ispositive, int typeId);

    }
}
