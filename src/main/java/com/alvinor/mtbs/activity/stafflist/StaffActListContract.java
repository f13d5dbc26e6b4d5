/*
 * Pairs the view and presenter roles of the staff home screen. The presenter requests the profile
 * summary, attendance times and news items for a phone number, and the view receives each result
 * through its own setter.
 */
package com.alvinor.mtbs.activity.stafflist;

import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.bean.MenusInfo;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public interface StaffActListContract {
    /**
     * Implemented by StaffActListFragment, which shows each result as it arrives.
     */
    interface View extends BaseInterfaceView<Presenter> {

        /**
         * 设置结果
         * @param list
         */
        void setGetHrMenusInfoV2Result(HrMenusInfoV2 list);

        /**
         * 设置滚动条的内容
         * @param array
         */
        void setGetAPPHrNewsResult(List<MenusInfo> array);

        /**
         * 设置考勤时间
         * @param hrMenusKQTimeV2
         */
        void setGetHrMenusKQTimeV2Result(HrMenusKQTimeV2 hrMenusKQTimeV2);

    }
    interface Presenter extends BaseInterfacePresenter {

        /**
         * 获取登录用户首页信息
         */
        void getHrMenusInfoV2(String phoneNum,String getDateTime);

        /**
         * 获取登录用户考勤信息
         * @param phoneNum
         */
        void getHrMenusKQTimeV2(String phoneNum);

        /**
         *  获取滚动条的内容
         * @param phoneNum
         */
        void getAPPHrNews(String phoneNum);

    }
}
