package com.alvinor.mtbs.activity.home.recommend;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;

import java.util.List;

/**
 * Contract pairing the recommended goods presenter with its view; the same ad list request as the
 * new recommend screen.
 */
public interface HomeContract_RecommendGoods {

    interface Presenter extends BaseInterfacePresenter {
        /**
         * 获取广告位列表
         *
         * @param deviceId 设备ID
         * @param verify   验证（设备ID加密） NOT USE NOW
         * @param userId   用户ID
         * @param typeId   广告位ID
         */

        void getBannerListByQuery(String deviceId, String verify, int userId, int typeId);
    }

    /**
     * The view receives either the ad list or an error through showError; nothing is delivered
     * when the request fails at the network level.
     */
    interface View extends BaseInterfaceView<Presenter> {
        /**
         * 获取广告位列表
         */

        void setGetBannerListByQueryResult(List<MsgAdsInpage> result);

    }
}
