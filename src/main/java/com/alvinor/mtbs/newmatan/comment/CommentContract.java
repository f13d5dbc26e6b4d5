/*
 * Contract for the comment flow: the presenter loads an order item's details, uploads an image and
 * submits evaluations, and each call answers through its matching result method on the view.
 */
package com.alvinor.mtbs.newmatan.comment;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAfferentComm;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItemDetail;

import java.util.List;

/**
 * 评论
 */

public interface CommentContract {

    interface View extends BaseInterfaceView<Presenter> {

        void getCommOrderItemInfoResult(List<MsgOrderItemDetail> returnMsg);

        void UploadImageByAPIResult(String returnMsg);

        void AddCommOrderItemEvaluateResult(String returnMsg);
    }

    interface Presenter extends BaseInterfacePresenter {

        void getCommOrderItemInfo(int userId, int itemId, String expressSn);

        /**
         * Takes the image content as an int array; the result comes back to the view as a string
         * through UploadImageByAPIResult.
         */
        void UploadImageByAPI(int userId, int[] imgBytes);

        void AddCommOrderItemEvaluate(int userId, int orderId, String expressSn, List<MsgAfferentComm> msgCommOption);
    }
}
