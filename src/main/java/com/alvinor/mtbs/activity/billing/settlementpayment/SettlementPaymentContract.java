package com.alvinor.mtbs.activity.billing.settlementpayment;

import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsDetail;
import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsList;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

/**
 * <pre>
 *     desc  : 待结算界面改接口
 * </pre>
 */
public class SettlementPaymentContract {
    /**
     * 结算步骤页面Management.
     */
    public interface View extends BaseInterfaceView<Presenter> {
        /**
         * 设置数据
         */
        void setPayWays(MsgPayCardsList result);
        /**
         * 提交数据
         */
        void setSendWitchItem(String url);

        /**
         * 设置单据状态
         */
        void setCheckDocStatus(String result);

        /**
         * 关闭Progress提示
         */
        void mDismiss();
        /**
         * 支付成功
         */
        void mSuccessDialog();
    }

    /**
     * 子界面Management.
     */
    interface Presenter extends BaseInterfacePresenter {
        /**
         * 获取基础数据
         */
        void getPayWays(String phoneNum, String sn, int docType);
        /**
         * @param accountMobile      卡手机号
         * @param sn                 销售订单编号
         * @param item               勾选的item
         */
        void sendWitchItem(String accountMobile, String sn, MsgPayCardsDetail item, int docType);
        /**
         * 查询单据状态
         */
        void checkDocStatus(String sn, int docType);
    }

}
