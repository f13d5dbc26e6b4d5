/*
 * Declares the contract for the read-daily received screen. The presenter's viewLog asks for a
 * page of journal messages filtered by its arguments, and the view gets the resulting list through
 * setViewLogResult.
 */
package com.alvinor.mtbs.oa.readdaily.received;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;

import java.util.List;

public interface ReadDailyReceivedContract {
    interface View extends BaseInterfaceView<Presenter> {
        void setViewLogResult(List<MsgJournalContent> result);
    }

    interface Presenter extends BaseInterfacePresenter {
        /**
         * Any argument may be null; the presenter in this document then leaves that filter out of
         * the request.
         */
        void viewLog(Integer type,
                             Integer userId,
                             Integer unReadType,
                             String startTime,
                             String endTime,
                             Integer currentPage,
                             Integer pageSize);

    }
}
