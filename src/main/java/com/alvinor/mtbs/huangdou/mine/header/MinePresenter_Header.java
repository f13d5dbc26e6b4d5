/*
 * Fetches member info and a typed button list for a header view, each through an asynchronous GET
 * to the same API endpoint, with the remote interface and method named in query parameters. The
 * view is injected at construction and receives this presenter back through setPresenter, so the
 * two are linked before any request is made. Each response body is read as a string and parsed by
 * GSONUtils into a Message envelope. When the envelope's state equals
 * Constants.OKHTTP_RESULT_SUCESS, its body goes to the matching view setter; any other state goes
 * to showError instead.
 */
package com.alvinor.mtbs.huangdou.mine.header;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.bean.MsgMenberInfo;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MinePresenter_Header extends BasePresenter implements MineContract_Header.Presenter {
    private final MineContract_Header.View mView;

    public MinePresenter_Header(@NonNull MineContract_Header.View loginView) {
        // checkNotNull fails fast with that message on a null view, so mView is never null inside
        // the callbacks below.
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    //获取按钮列表
    @Override
    public void getButtonByType(int type,int userid) {
        // This try covers only building and enqueuing the request; exceptions raised inside the
        // callbacks are caught by their own handlers.
        try {
            // Both ints pass through GSONUtils.toJson before they become query values, the same
            // way getUserInfo encodes userId.
            OkHttpUtils.get()
                    .url("http://api.shop.example/")
                    .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                    .addParams("_Method", "getButtonByType")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("type", GSONUtils.toJson(type))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A transport failure is only logged; the view gets no callback, so it
                            // keeps whatever it showed before.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type
                                // Message<List<MsgAdsInpage>> at runtime, which Gson needs in
                                // order to build the list elements as MsgAdsInpage rather than
                                // generic maps.
                                TypeToken<Message<List<MsgAdsInpage>>> typeToken = new TypeToken<Message<List<MsgAdsInpage>>>() {
                                };
                                Message<List<MsgAdsInpage>> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setButtonByType(dataPackage.getBody());
                                } else {
                                    // A non-success state hands the server's custom code and
                                    // message to the view, which decides how to display them.
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }

                            } catch (Exception e) {
                                // Malformed JSON or a null envelope ends up here: the error is
                                // logged under the inherited TAG and the view is not told.
                                Logger.e(e, TAG);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取会员信息
    @Override
    public void getUserInfo(int userid) {
        try {
            // Sends only userId; the _Method parameter selects getUserInfo on the same IUserAbout
            // interface.
            OkHttpUtils.get()
                    .url("http://api.shop.example/")
                    .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                    .addParams("_Method", "getUserInfo")
                    .addParams("userId", GSONUtils.toJson(userid))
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
                                TypeToken<Message<MsgMenberInfo>> typeToken = new TypeToken<Message<MsgMenberInfo>>() {
                                };
                                // Uses the same envelope check as getButtonByType, but the body is
                                // a single MsgMenberInfo.
                                Message<MsgMenberInfo> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setUserInfoRes(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }

                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
