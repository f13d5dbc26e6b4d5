/*
 * Contract for the search screen: the presenter issues keyword-condition and sale-list requests,
 * and the view receives each resulting list through the matching set method.
 */
package com.alvinor.mtbs.huangdou.search;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.bean.MsgScreenConditions;

import java.util.List;

public interface SearchContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setConditionsByKey(List<MsgScreenConditions> list);
        void setSaleInfoListRes(List<MsgSaleInfo> list);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getConditionsByKey(int userId, String keyWords, int typeId);
        /**
         * Which arguments are optional, and the -1 and zero sentinels, are decided by the
         * implementing presenter.
         */
        void getSaleInfoList(int userId, String keyValue, List<MsgScreenConditions> screenConditions, int currentPage, int pageSize, int orderCriteria, int ispositive, int typeId);
    }
}
