/*
 * Sends the two bill-log requests for the view and hands the decoded results back to it. Each
 * method builds a parameter map with the shared _Interface value and its own _Method name, then
 * adds every non-null argument as converted by GSONUtils.toJson. OkHttpUtils sends the map, with
 * POST for the filter options and GET for the log pages. The response body is read as a string and
 * decoded into a Message wrapper. Its body then goes to the view, or, for any other state, its
 * custom code and message go to showError.
 */
package com.alvinor.mtbs.activity.billloglist;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.MsgAccountLog;
import com.alvinor.mtbs.bean.MsgTiaojian;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BillLogListPresenter extends BasePresenter implements BillLogListContract.Presenter {
    /**
     * Fixed at construction; the constructor also registers this presenter on the view, which is
     * how the fragment gets its presenter.
     */
    private final BillLogListContract.View mView;

    public BillLogListPresenter(@NonNull BillLogListContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void meGetTiaojian(Integer userId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "Matan.User_1");
            map.put("_Method", "MeGetTiaojian");

            // A null userId is left out of the request entirely.
            if (userId != null)
                map.put("userId", GSONUtils.toJson(userId));

            OkHttpUtils
                    .post()
                    .url("http://api.example")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as text; this string is what onResponse
                            // receives.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<MsgTiaojian> available at runtime, so Gson can decode
                                // the nested body.
                                TypeToken<Message<MsgTiaojian>> token = new TypeToken<Message<MsgTiaojian>>() {
                                };
                                Message<MsgTiaojian> dataPackage = GSONUtils.fromJson(response, token);
                                // Only the OKHTTP_RESULT_SUCESS state passes the body on; any
                                // other state is reported through the view's showError and also
                                // logged.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setMeGetTiaojianResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Decoding errors and exceptions thrown by the view callback end
                                // here and are only logged.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mEGetAccoutlogs3(String deviceid,
                                 String verify,
                                 Integer userId,
                                 String acctype,
                                 String type,
                                 String timesId,
                                 Integer page) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "Matan.User_1");
            map.put("_Method", "MEGetAccoutlogs3");

            // Each argument is added only when non-null, so an absent filter or page simply does
            // not appear in the query.
            if (deviceid != null)
                map.put("deviceid", GSONUtils.toJson(deviceid));
            if (verify != null)
                map.put("verify", GSONUtils.toJson(verify));
            if (userId != null)
                map.put("userId", GSONUtils.toJson(userId));
            if (acctype != null)
                map.put("acctype", GSONUtils.toJson(acctype));
            if (type != null)
                map.put("type", GSONUtils.toJson(type));
            if (timesId != null)
                map.put("timesId", GSONUtils.toJson(timesId));
            if (page != null)
                map.put("page", GSONUtils.toJson(page));

            OkHttpUtils
                    .get()
                    .url("http://api.example")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The body is a Page whose List field holds the entries of the
                                // requested page; only that list reaches the view.
                                TypeToken<Message<Page<MsgAccountLog>>> token = new TypeToken<Message<Page<MsgAccountLog>>>() {
                                };
                                Message<Page<MsgAccountLog>> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setMEGetAccoutlogs3Result(dataPackage.getBody().List);
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // As in meGetTiaojian, a malformed response only produces a log
                                // entry, and the list stays as it was.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
