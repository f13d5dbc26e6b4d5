/*
 * Contract for a QR code screen: the presenter's getPhone takes a string user id and an int type,
 * and the view receives a MsgUserInfo through setReback.
 */
package com.alvinor.mtbs.huangdou.mine.qr_code;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgUserInfo;

public interface MineQrCodeContract {

    interface Presenter extends BaseInterfacePresenter {

        void getPhone(String userId, int type);
    }

    interface View extends BaseInterfaceView<Presenter>{

        void setReback(MsgUserInfo qrCodeReback);

    }

}
