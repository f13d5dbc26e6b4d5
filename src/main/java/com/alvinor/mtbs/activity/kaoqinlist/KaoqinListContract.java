/*
 * Defines the pairing between the attendance screen and its presenter. The presenter requests the
 * latest offline course time and the main attendance info for an account. The view receives each
 * result through a matching setter.
 */
package com.alvinor.mtbs.activity.kaoqinlist;

import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

public interface KaoqinListContract {

    /**
     * Each request method here has a paired result setter on View, and results reach the screen
     * only through those setters.
     */
    interface Presenter extends BaseInterfacePresenter {

        /**
         * 获取最近线下课程名称及上课时间
         *
         * @param accountMobile
         */
        void getHrMenusKQTimeV2(String accountMobile);

        /**
         * 获取主界面信息（员工考勤界面）V2
         *
         * @param accountMobile 会员账号 员工为手机号码
         */
        void getHrMenusInfoV2(String accountMobile, String strHrMenusUpdate);

    }

    interface View extends BaseInterfaceView<Presenter> {

        /**
         * 获取最近线下课程名称及上课时间</p>
         * <p/>
         * 返回参数：
         * FirstTime	时间	示例：9:00
         * LastTime	时间	示例：18:00
         *
         * @param result
         */
        void setGetHrMenusKQTimeV2Result(HrMenusKQTimeV2 result);

        /**
         * 获取主界面信息（员工考勤界面）V2
         */
        void setGetHrMenusInfoV2Result(HrMenusInfoV2 result);

    }
}
