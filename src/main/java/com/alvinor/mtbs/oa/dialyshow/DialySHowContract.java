/*
 * Pairs a view and a presenter for one daily entry: the presenter accepts the load, comment,
 * delete and attachment-download requests, each keyed by entry id and user id or by file path, and
 * the view receives each outcome through the matching set...Result method.
 */
package com.alvinor.mtbs.oa.dialyshow;

import android.content.Context;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;

import java.io.File;

public interface DialySHowContract {

    interface View extends BaseInterfaceView<Presenter> {


        void setCheckFillContentResult(MsgJournalContent result);

        void setCommentFillContentResult(Boolean result);

        void setDelFillContentResult(Boolean result);

        void setDownloadFileResult(File result);
    }

    interface Presenter extends BaseInterfacePresenter {

        void checkFillContent(Integer fillContentId, Integer userId);

        void commentFillContent(Integer fillContentId, Integer userId, String content);

        void delFillContent(Integer fillContentId, Integer userId);

        void downloadFile(String path, String filename, Context context);

    }
}
