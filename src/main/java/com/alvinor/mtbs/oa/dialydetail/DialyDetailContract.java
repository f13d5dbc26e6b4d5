/*
 * Defines the view and presenter pair for one report's detail screen. The presenter takes requests
 * to read, fill in or delete a report, upload images or files, and download audio. Each answer
 * comes back later through the matching set...Result method on the view.
 */
package com.alvinor.mtbs.oa.dialydetail;

import android.content.Context;

import com.alvinor.mtbs.newmatan.base.BaseInterfacePresenter;
import com.alvinor.mtbs.newmatan.base.BaseInterfaceView;
import com.alvinor.mtbs.oa.bean.MsgEnclosure;
import com.alvinor.mtbs.oa.bean.MsgGroup;
import com.alvinor.mtbs.oa.bean.MsgImgContent;
import com.alvinor.mtbs.oa.bean.MsgPersonList;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;

import java.io.File;
import java.util.List;

public interface DialyDetailContract {
    /**
     * Callbacks the presenter calls after a request succeeds, each with the parsed response body,
     * so a failed request can end with no call here at all.
     */
    interface View extends BaseInterfaceView<Presenter> {
        void setReadContentResult(MsgSingleTemplateDetail mResult);
        void setFillContentResult(boolean mResult);
        void setPostResult(MsgImgContent mResult);
        void setPostFileResult(String mResult);
        void setDelTemplateDetailResult(Boolean mResult);
        void setDownloadFileResult(File mResult);
    }

    /**
     * Each method starts an asynchronous request and returns at once; results arrive later on the
     * View.
     */
    interface Presenter extends BaseInterfacePresenter {
        //获取日报详情
        void readContent(Integer templateId, Integer userId, Integer userFillInId);
        //填写日报
        void fillContent(Integer userFillInId, Integer templateId, Integer userId, List<MsgTemplateDetail> templateDetail, String remarks, List<String> imgList, List<MsgEnclosure> enclosure, String address, List<MsgPersonList> templateUser, List<MsgGroup> groupInfo);
        //新增图片
        void post(String filePath,Context context);
        //新增文件
        void postFile(String filePath,Context context);
        //删除日志
        void delTemplateDetail(Integer templateId, Integer userId);
        //下载音频
        void downloadFile(String fileUrl,String fileName,Context context);
    }
}
