/*
 * Declares the view and presenter contract for a product upload screen. The presenter fetches or
 * uploads a ZyMsgUploadproduct for a user id. The view receives the loaded product through
 * setProductInfo and the upload outcome through getUploadResult.
 */
package com.alvinor.mtbs.zhongyitonggou.apply.product;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgUploadproduct;

/**
 * 申请发布的Contract
 *
 */
public interface ApplyProductContract {

    interface View extends BaseInterfaceView<Presenter>{

        void setProductInfo(ZyMsgUploadproduct goodsInfo);

        /**
         * The outcome is a boxed Boolean, so implementations must be ready for null as well as
         * true and false.
         */
        void getUploadResult(Boolean isSuccess);

    }

    interface Presenter extends BaseInterfacePresenter{

        void findProductInfo(int userId, int productId);

        void uploadproduct(int userId, int type, ZyMsgUploadproduct msgUploadproduct);

    }

}
