/*
 * Declares the contract between the comment screen and its presenter: the presenter takes three
 * requests, which load an order's items, submit their evaluations and upload one image given as an
 * int array, and the view receives each outcome through a matching result callback.
 */
package com.alvinor.mtbs.huangdou.comment;

import com.alvinor.mtbs.huangdou.base.BaseInterfacePresenter;
import com.alvinor.mtbs.huangdou.base.BaseInterfaceView;
import com.alvinor.mtbs.huangdou.bean.MsgAfferentComm;
import com.alvinor.mtbs.huangdou.bean.MsgOrderItemDetail;

import java.util.List;

public interface CommentContract {
    interface View extends BaseInterfaceView<Presenter> {
        void getCommOrderItemInfoResult(List<MsgOrderItemDetail> resultList);

        void AddCommOrderItemEvaluateResult(String result);

        void UploadImageByAPIResult(String result);

    }

    interface Presenter extends BaseInterfacePresenter {
        void getCommOrderItemInfo(int userId, int orderId, String expressSn);

        void AddCommOrderItemEvaluate(int userId, int orderId, String expressSn, List<MsgAfferentComm> msgAfferentComms);

        void UploadImageByAPI(int userId, int[] imgBytes);
    }
}
