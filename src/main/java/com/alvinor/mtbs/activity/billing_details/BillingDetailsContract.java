/*
 * Pairs the bill detail view with its presenter: the presenter fetches one account record by user
 * id and record id, and the view receives the parsed record to display.
 */
package com.alvinor.mtbs.activity.billing_details;

import com.alvinor.mtbs.bean.MsgAccountDetail;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * 描述:   账单详情契约类
 */
public interface BillingDetailsContract {
    interface Presenter extends BaseInterfacePresenter{
        /**
         * 获取账户详情
         * @param userid 用户id
         * @param logid 记录id
         */
        void getAccountDetail(int userid,int logid);
    }

    interface View extends BaseInterfaceView<Presenter> {
        void setAccountDetail(MsgAccountDetail msgAccountDetail);
    }
}
