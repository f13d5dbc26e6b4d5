/*
 * Defines the settlement view and presenter pair: the presenter takes the account mobile and the
 * sn key, and the view receives the membership payment result, the other cards and the payment
 * reply string.
 */
package com.alvinor.mtbs.activity.billing.settlement;

import com.alvinor.mtbs.activity.billing.bean.MsgSettlementDetailOthers;
import com.alvinor.mtbs.activity.billing.bean.MsgSttlementList;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

/**
 * 结算协议接口
 */

public class SettlementContract {
/*
* View接口
*
* */
    public interface View extends BaseInterfaceView<Presenter> {
        /*
        * 获取会员卡列表
        * */
        void setMembershipCardListResult(MsgSttlementList result);
        /*
        * 获取其他卡列表
        * */
        void setOTherCardsResult(List<MsgSettlementDetailOthers> result);

        /*
        * 支付回调
        * */
        void setCardsList(String result);
    }

/*
* P接口
*
* */
    interface Presenter extends BaseInterfacePresenter{
        void membershipCardList(String mobile, String sn);
        void oTherCards(String mobile, String sn);
        /**
         * The fragment passes only checked cards whose use count is above zero; the reply comes
         * back through setCardsList.
         */
        void sendCardsList(String mobile, String sn, List<MsgSettlementDetailOthers> list);
    }
}
