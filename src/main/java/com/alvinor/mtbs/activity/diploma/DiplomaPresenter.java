/*
 * Fetches a graduate's diploma record by posting a form to a remote endpoint and delivers it to
 * the view. The form names an interface and a method and adds the JSON-encoded ids. The reply body
 * is read as a string and parsed into a Message of GraduateMsg, and its state decides between
 * setStudentinformation and showError. The constructor registers this presenter with its view;
 * start does nothing.
 */
package com.alvinor.mtbs.activity.diploma;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.GraduateMsg;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class DiplomaPresenter extends BasePresenter implements DiplomaContract.Presenter {
    private final DiplomaContract.View mView;

    public DiplomaPresenter(@NonNull DiplomaContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getStudentinformation(String id, String userId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Every request carries the interface and method names as form fields, and the ids are
            // added after them.
            map.put("_Interface", "Fy_School_Interface.IGraduate");
            map.put("_Method", "getGraduateMemberModel");
            // A null id or userId is left out of the form rather than sent; each value that is
            // present is JSON-encoded through GSONUtils first.
            if (id != null) {
                map.put("Id", GSONUtils.toJson(id));
            }
            if (userId != null) {
                map.put("UserId", GSONUtils.toJson(userId));
            }
            OkHttpUtils//
                    .post()//
                    .url("http://api.example/")//
                    .params(map)//
                    .build()//
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The whole body is returned as a string, which onResponse then
                            // parses.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view gets neither data nor an
                            // error.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<GraduateMsg>> jsonType = new TypeToken<Message<GraduateMsg>>() {
                                };
                                Message<GraduateMsg> dataPackage = GSONUtils.fromJson(response, jsonType);
                                // Only a state equal to Constants.OKHTTP_RESULT_SUCESS counts as
                                // success and passes the body on; any other state sends the custom
                                // code and message to showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setStudentinformation(dataPackage.getBody());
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
