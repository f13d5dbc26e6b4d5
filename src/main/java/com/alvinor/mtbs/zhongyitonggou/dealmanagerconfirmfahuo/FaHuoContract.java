/*
 * Pairs the ship-order view and presenter: confirmSendPro submits an order's express company and
 * tracking number, and the view hears back through setconfirmSendProResult.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface FaHuoContract {

    interface View extends BaseInterfaceView<Presenter> {

        void setconfirmSendProResult(String result);
    }

    interface Presenter extends BaseInterfacePresenter {

        void confirmSendPro(String guidNo, String expressName, String expressId);
    }

}
