/*
 * Contract for a card list: the presenter fetches one page of MsgSaleInfo items for a user and
 * type pair and hands it to the view's setter.
 */
package com.alvinor.mtbs.newmatan.classify.servicefragment;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;

import java.util.List;

public interface SimpleCardContract {

    interface View extends BaseInterfaceView<Presenter> {
        void setGetMerchantServiceItemsListByQueryResult(List<MsgSaleInfo> returnMsg);

    }

    interface Presenter extends BaseInterfacePresenter {
        void getMerchantServiceItemsListByQuery(int userId, int type1id, int type2id, int pageIndex);
    }
}
