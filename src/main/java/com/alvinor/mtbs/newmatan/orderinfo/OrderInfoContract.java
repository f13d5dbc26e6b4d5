/*
 * Pairs the order detail screen's view and presenter: the presenter requests an order's detail by
 * user id and order id, and the view receives the resulting MsgOrderInfoDetail.
 */
package com.alvinor.mtbs.newmatan.orderinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;

public interface OrderInfoContract {

    interface View extends BaseInterfaceView<Present> {


        void getMsgOrderInfoDetail(MsgOrderInfoDetail msgOrderInfoDetail);

    }

    interface Present extends BaseInterfacePresenter {


        void getOrderDetailByNo(int userId, int orderId);

    }

}
