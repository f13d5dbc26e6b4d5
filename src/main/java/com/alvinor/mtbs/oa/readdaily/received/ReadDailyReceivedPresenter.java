/*
 * Fetches a page of received journal messages from a remote service and passes them to the view.
 * viewLog builds a map of form parameters and posts it asynchronously. The callback reads the body
 * as a string and parses it into a Message wrapping a list of MsgJournalContent. It then passes
 * the list to setViewLogResult, or reports the server's custom code and message through showError.
 * Network and parse failures are only logged, so in those cases the view gets no call.
 */
package com.alvinor.mtbs.oa.readdaily.received;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReadDailyReceivedPresenter extends BasePresenter implements ReadDailyReceivedContract.Presenter {
    private final ReadDailyReceivedContract.View mView;

    public ReadDailyReceivedPresenter(@NonNull ReadDailyReceivedContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void viewLog(Integer type, Integer userId, Integer unReadType, String startTime, String endTime, Integer currentPage, Integer pageSize) {
        try {

            // The first two entries name the remote interface and method to invoke; the remaining
            // entries are optional filters.
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "ViewLog");
            // Each value is JSON-encoded before sending. For example, type 3 goes out as 3, but a
            // startTime of abc goes out with quotes, as "abc".
            if (type != null)
                map.put("type", GSONUtils.toJson(type));
            if (userId != null)
                map.put("userId", GSONUtils.toJson(userId));
            if (unReadType != null)
                map.put("unReadType", GSONUtils.toJson(unReadType));
            // Empty strings are treated like null and left out; for the Integer filters, only null
            // is skipped.
            if (startTime != null && !"".equals(startTime))
                map.put("startTime", GSONUtils.toJson(startTime));
            if (endTime != null && !"".equals(endTime))
                map.put("endTime", GSONUtils.toJson(endTime));
            if (currentPage != null)
                map.put("currentPage", GSONUtils.toJson(currentPage));
            if (pageSize != null)
                map.put("pageSize", GSONUtils.toJson(pageSize));

            // execute returns at once, and the callbacks below run after viewLog has returned.
            OkHttpUtils
                    .post()
                    .url("http://api-service.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // The view is not told about network errors.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<List<MsgJournalContent>>> token = new TypeToken<Message<List<MsgJournalContent>>>() {
                                };
                                Message<List<MsgJournalContent>> dataPackage = GSONUtils.fromJson(response, token);
                                // A state other than the success constant goes to showError
                                // together with the server's custom code and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setViewLogResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A malformed body lands here and is only logged.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers only building and sending the request, not the later callbacks.
            e.printStackTrace();
        }
    }
}
