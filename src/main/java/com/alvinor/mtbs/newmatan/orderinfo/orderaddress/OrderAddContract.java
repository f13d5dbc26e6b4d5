/*
 * Declares an empty view and presenter pair in the order address package; neither adds anything to
 * its base interface.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderaddress;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface OrderAddContract {

    interface View extends BaseInterfaceView<Present> {


    }

    interface Present extends BaseInterfacePresenter {


    }


}
