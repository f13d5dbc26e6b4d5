package com.alvinor.mtbs.huangdou.orderinfo.orderaddress;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;

/**
 * OrderAddContract
 */

public interface OrderAddContract {
    //presenter
    interface Present extends BaseInterfacePresenter {

    }
    //view
    interface View extends BaseInterfaceView<Present> {

    }
}
