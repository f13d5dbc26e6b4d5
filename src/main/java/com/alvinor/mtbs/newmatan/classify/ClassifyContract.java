/*
 * Contract for a classify screen: the presenter runs a query from free search text and returns the
 * resulting MsgTypeClass list through the view's setter.
 */
package com.alvinor.mtbs.newmatan.classify;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgTypeClass;

import java.util.List;

public interface ClassifyContract {

    interface View extends BaseInterfaceView<Presenter> {
        void setGetMerchantServiceItemsListByQueryResult(List<MsgTypeClass> returnMsg);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getMerchantServiceItemsListByQuery(String searchText);
    }
}
