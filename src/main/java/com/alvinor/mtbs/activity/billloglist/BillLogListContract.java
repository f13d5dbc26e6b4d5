/*
 * Defines the two-way link for the bill log list screen. The view receives the filter options and
 * each page of account log entries. The presenter fetches both for a user.
 */
package com.alvinor.mtbs.activity.billloglist;

import com.alvinor.mtbs.bean.MsgAccountLog;
import com.alvinor.mtbs.bean.MsgTiaojian;
import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;

import java.util.List;

public interface BillLogListContract {
    interface View extends BaseInterfaceView<Presenter> {

        void setMeGetTiaojianResult(MsgTiaojian result);

        void setMEGetAccoutlogs3Result(List<MsgAccountLog> result);

    }

    interface Presenter extends BaseInterfacePresenter {

        void meGetTiaojian(Integer userId);

        /**
         * acctype, type and timesId carry the ids of the selected filter items. The fragment
         * passes 1 as page for the first page.
         */
        void mEGetAccoutlogs3(String deviceid,
                              String verify,
                              Integer userId,
                              String acctype,
                              String type,
                              String timesId,
                              Integer page);

    }

}
