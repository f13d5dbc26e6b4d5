/*
 * Defines the contract between the arrears search screen and its presenter: the presenter fetches
 * and settles member arrears for phone numbers, and hands the results back through the View
 * callbacks.
 */
package com.alvinor.mtbs.activity.billing.search;

import com.alvinor.mtbs.activity.billing.bean.OutMemberArrears;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public class SearchContract {

     public interface View extends BaseInterfaceView<Presenter> {

        void setGetMemberArrearsObject(List<OutMemberArrears> result);

        void setEndMemberArrears(String result);
    }

     interface Presenter extends BaseInterfacePresenter {

        void getMemberArrearsObject(String phoneNum, String customerPhone);


        void endMemberArrears(String phoneNum, List<OutMemberArrears> maList);
    }
}
