/*
 * Contract for the order detail screen: the presenter requests one order's detail by device,
 * credentials, user, order guid and type, and the view receives the parsed detail.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;

public interface OrderInfoContract {
    interface Present extends BaseInterfacePresenter {
        void orderDetail(java.lang.String DeviceId,java.lang.String Verify,java.lang.Integer UserId,java.lang.String orderguid,Integer orderType);
    }

    interface View extends BaseInterfaceView<Present>{
        void setorderdetailResult(MsgOrderDetail msgOrderDetail);
    }
}
