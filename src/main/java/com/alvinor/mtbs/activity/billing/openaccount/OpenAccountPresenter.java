/*
 * Sends the account-opening requests over HTTP and passes parsed results back to the view. Both
 * requests show a loading indicator, send a parameter map naming the remote interface, method and
 * the account phone, and clear the indicator on either outcome. A response is parsed into a
 * Message wrapper; a success state sends its body to the matching view callback, and any other
 * state goes to showError with the server's code and message. The view is fixed at construction
 * and must not be null.
 */
package com.alvinor.mtbs.activity.billing.openaccount;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.OutMemberBaseInfo;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OpenAccountPresenter extends BasePresenter implements OpenAccountContract.Presenter {

    private final OpenAccountContract.View mView;

    public OpenAccountPresenter(@NonNull OpenAccountContract.View loginView) {
        // Registering itself with the view here is what gives the fragment its presenter, so
        // construction must happen before the view sends any request.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getFromSource(String phoneNum) {
        mView.mloading("加载中。。");
        try {
            // Parameters go on the query string because this request is a GET.
            HashMap<String, String> map = new HashMap<String, String>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Methed", "FromSource");
            map.put("phoneNum", phoneNum);
            OkHttpUtils.get().
                    url("http://203.0.113.10:30099").
                    params(map)
                    .build().
                    execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The body is read as one string here and handed to onResponse
                            // unparsed.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mView.mcancleLoading();
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            mView.mcancleLoading();
                            Logger.e(TAG, response);
                            try {
                                Message<List<SysOption>> dataPackage;
                                // The anonymous TypeToken subclass keeps the nested generic type,
                                // so Gson builds a list of SysOption rather than raw maps.
                                TypeToken<Message<List<SysOption>>> token = new TypeToken<Message<List<SysOption>>>() {
                                };

                                dataPackage = GSONUtils.fromJson(response, token);
                                // Only a state equal to the success constant delivers the body;
                                // every other state, including a malformed one, ends in showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setFromSource(dataPackage.getBody());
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

    @Override
    public void addMemberBaseInfo(String phoneNum, OutMemberBaseInfo memberInfoObject) {
        mView.mloading("加载中。。");
        try {
            HashMap<String, String> map = new HashMap<String, String>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Methed", "AddMemberBaseInfo");
            map.put("phoneNum", phoneNum);
            // The whole member object is serialized to JSON and sent as one form field, so its
            // field names decide the keys the server receives.
            map.put("mi", GSONUtils.toJson(memberInfoObject));
            OkHttpUtils.post().
                    url("http://203.0.113.10:30099").
                    params(map)
                    .build().
                    execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mView.mcancleLoading();
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            mView.mcancleLoading();
                            Logger.e(TAG, response);
                            try {
                                Message<Boolean> dataPackage;
                                TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                                };

                                // The body is read as a Boolean; setaddMemberBaseInfo treats true
                                // as success and false as failure.
                                dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setaddMemberBaseInfo(dataPackage.getBody());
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
