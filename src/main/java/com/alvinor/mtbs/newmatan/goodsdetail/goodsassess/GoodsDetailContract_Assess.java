/*
 * Declares the contract for a goods item's comment list. The presenter requests one page of
 * comments for a user and item, and the view receives the decoded list.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodsassess;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsCommentInfo;

import java.util.List;

public interface GoodsDetailContract_Assess {


    interface Presenter extends BaseInterfacePresenter {

        void getCommentByGoodsId(int userid, int goodsId, int currentPage, int pageSize);
    }

    interface View extends BaseInterfaceView<Presenter> {

        void setGetCommentByGoodsIdResult(List<MsgGoodsCommentInfo> msgGoodsCommentInfoList);

    }
}
