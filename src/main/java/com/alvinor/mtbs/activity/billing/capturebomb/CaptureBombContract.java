/*
 * Contract between the order-transfer view and its presenter: the presenter sends the transfer,
 * and the view is told of success through setSendOtherUser.
 */
package com.alvinor.mtbs.activity.billing.capturebomb;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public class CaptureBombContract {
    /**
     * Package-private, so only classes in this package can name or implement the presenter side.
     */
    interface Presenter extends BaseInterfacePresenter {

        void sendOtherUser(String sn, String gh, String phone);
    }
    public interface View extends BaseInterfaceView<Presenter> {

        void setSendOtherUser();
    }
}
