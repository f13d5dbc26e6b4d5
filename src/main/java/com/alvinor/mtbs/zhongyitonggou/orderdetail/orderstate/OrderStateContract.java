/*
 * Declares the order state screen's view and presenter pair; neither side adds anything to its
 * base interface.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderstate;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface OrderStateContract {
    interface View extends BaseInterfaceView<Present> {


    }

    interface Present extends BaseInterfacePresenter {

    }
}
