/*
 * Pairs the card-opening view with its presenter: the presenter makes the three requests (card
 * number by phone, business-type list, opening a card) and reports each successful result back
 * through the matching view setter.
 */
package com.alvinor.mtbs.activity.billing.opencards;

import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public class OpenCardsContract {

    public interface View extends BaseInterfaceView<OpenCardsContract.Presenter> {

        /**
         * Receives the card number text; the fragment treats an empty string as no card returned.
         */
        void setCardSnByPhoneNum(String cardSnByPhoneNum);

        void setStoredCardType(List<SysOption> result);

        void setMemberCard(Boolean result);
    }

    interface Presenter extends BaseInterfacePresenter {

        //POS机
        void getCardSnByPhoneNum(String phoneNum);

        //获取业务类型
        void getStoredCardType(String phoneNum);

        //开卡
        void addMemberCard(String phoneNum, OutMemberCardInfo memberCardObject);
    }
}
