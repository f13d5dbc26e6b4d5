/*
 * MVP contract for the classify screen: the presenter fetches service items for a mafCert value
 * and hands the List<MsgTypeClass> back through the view's result setter.
 */
package com.alvinor.mtbs.huangdou.classify;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgTypeClass;

import java.util.List;

public interface ClassifyContract {
    interface View extends BaseInterfaceView<Presenter> {

        void setGetMerchantServiceItemsListByQueryResult(List<MsgTypeClass> dataPackage);
    }

    interface Presenter extends BaseInterfacePresenter {


        void getMerchantServiceItemsListByQuery(String mafCert);

    }
}
