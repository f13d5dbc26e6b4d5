/*
 * Declares the contract for showing one order: the presenter loads an order's detail by user id
 * and number, and the view receives the resulting MsgOrderInfoDetail.
 */
package com.alvinor.mtbs.huangdou.orderinfo;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;

/**
 * OrderInfoContract
 */

public interface OrderInfoContract {
    //presenter
    interface Present extends BaseInterfacePresenter {
        void getOrderDetailByNo(int userId, int no);
    }
    //view
    interface View extends BaseInterfaceView<Present> {
        void getMsgOrderInfoDetail(MsgOrderInfoDetail detail);
    }
}
