/*
 * Declares a contract in which the presenter's getPhone takes a phone string and an xcuserid
 * number, and the view's setReback receives a MsgUserInfo.
 */
package com.alvinor.mtbs.newmatan.mine.qr_code;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgUserInfo;

/**
 * 传值契约类
 */
public interface MineQrCodeContract {
    interface View extends BaseInterfaceView<Presenter>{
        void setReback(MsgUserInfo result);
    }

    interface Presenter extends BaseInterfacePresenter {
        void getPhone(String phone ,int xcuserid);

    }
}
