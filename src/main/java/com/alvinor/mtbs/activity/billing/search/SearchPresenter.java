/*
 * Sends the arrears search and settlement requests as form posts and feeds the parsed replies back
 * to the view. Each call shows a loading indicator, builds a parameter map whose _Interface and
 * _Method entries pick the remote operation, and posts it asynchronously; both the success and the
 * error callbacks hide the indicator. Replies are Message envelopes decoded with GSON: a success
 * state passes the body to the matching view method, and any other state goes to showError.
 */
package com.alvinor.mtbs.activity.billing.search;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.OutMemberArrears;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresenter extends BasePresenter implements SearchContract.Presenter {

    private final SearchContract.View mView;

    /**
     * Registers itself with the view at construction, so creating the presenter is what sets the
     * fragment's mPresenter. A null view fails fast in checkNotNull with the given message.
     */
    public SearchPresenter(@NonNull SearchContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMemberArrearsObject(String phoneNum, String customerPhone) {
        mView.mloading("加载中。。");
        try {
            // _Interface and _Method are sent as ordinary form fields alongside the arguments, so
            // the same endpoint serves both operations.
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "GetMemberArrearsObject");
            map.put("phoneNum", phoneNum);
            map.put("customerPhone", customerPhone);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body into a string, which becomes the argument of
                            // onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Only hides the indicator and logs; the view receives no result or
                            // error call.
                            mView.mcancleLoading();
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            mView.mcancleLoading();
                            Logger.e(TAG, response);
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<List<OutMemberArrears>> at runtime. GSON needs it to
                                // build the list elements as OutMemberArrears rather than as maps.
                                TypeToken<Message<List<OutMemberArrears>>> token=new TypeToken<Message<List<OutMemberArrears>>>(){};
                                Message<List<OutMemberArrears>> dataPackage = GSONUtils
                                        .fromJson(response, token);
                                if(dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS){
                                    mView.setGetMemberArrearsObject(dataPackage.getBody());
                                }else{
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, leaving the list as it was.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endMemberArrears(String phoneNum, List<OutMemberArrears> maList) {
        mView.mloading("加载中。。");
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "EndMemberArrears");
            map.put("phoneNum", phoneNum);
            // The selected items go as one JSON-encoded form field. Serialization happens here,
            // before the request is sent, so the caller may reuse its list.
            map.put("maList", GSONUtils.toJson(maList));
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {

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
                                // The body is decoded as a plain string, which SearchFragment
                                // opens as a URI when it is non-empty.
                                TypeToken<Message<String>> token=new TypeToken<Message<String>>(){};
                                Message<String> dataPackage = GSONUtils
                                        .fromJson(response, token);
                                // As in the search call, any state other than
                                // Constants.OKHTTP_RESULT_SUCESS reaches the view only through
                                // showError, with the server's custom code and message.
                                if(dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS){
                                    mView.setEndMemberArrears(dataPackage.getBody());
                                }else{
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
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
