/*
 * Pairs the order-detail presenter's single request, orderDetail, with the view callback that
 * receives the loaded MsgOrderDetail.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;

public interface OrderInfoContract {
    interface View extends BaseInterfaceView<Present> {
        void setorderdetailResult(MsgOrderDetail msgOrderDetail);

    }

    interface Present extends BaseInterfacePresenter {
        void orderDetail(String deviceId, String verify, Integer userId, String guidNo, Integer orderTyp);
    }

}
