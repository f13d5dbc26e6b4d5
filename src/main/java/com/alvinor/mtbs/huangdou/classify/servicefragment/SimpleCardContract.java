/*
 * MVP contract for the service card list: the presenter queries sale items by user, first-level
 * type, second-level type and page, and the view receives the resulting List<MsgSaleInfo>.
 */
package com.alvinor.mtbs.huangdou.classify.servicefragment;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;

import java.util.List;

public interface SimpleCardContract {

    interface View extends BaseInterfaceView<Presenter> {

        void setGetMerchantServiceItemsListByQueryResult(List<MsgSaleInfo> dataPackage);

    }

    interface Presenter extends BaseInterfacePresenter {

        void getMerchantServiceItemsListByQuery(int userId,int type1Id,int type2id,int current);

    }
}
