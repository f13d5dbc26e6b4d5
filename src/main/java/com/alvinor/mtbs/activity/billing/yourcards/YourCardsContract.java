/*
 * Contract between the member-card screen and its presenter. The view triggers one list request
 * and receives the card list back.
 */
package com.alvinor.mtbs.activity.billing.yourcards;

import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public class YourCardsContract {
    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    interface Presenter extends BaseInterfacePresenter {
        //获取会员卡列表
        void getMemberInfoList(String phone, String customerPhone);
    }

    public interface View extends BaseInterfaceView<Presenter> {
        void setMemberInfoList(List<OutMemberCardInfo> result);
    }

}
