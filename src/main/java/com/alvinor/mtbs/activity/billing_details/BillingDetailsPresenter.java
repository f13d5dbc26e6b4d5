/*
 * Fetches one account detail record over HTTP and hands it to the view. The constructor registers
 * itself with the view through setPresenter, so creating it is all the activity has to do.
 * getAccountDetail posts the user id and record id as form parameters and parses the reply string
 * into a Message wrapping MsgAccountDetail. On the success state it passes the body to
 * setAccountDetail; otherwise it forwards the custom code and message to showError.
 */
package com.alvinor.mtbs.activity.billing_details;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.MsgAccountDetail;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述:   账单详情Presenter
 */

class BillingDetailsPresenter extends BasePresenter implements BillingDetailsContract.Presenter {
    private final BillingDetailsContract.View mView;
    public BillingDetailsPresenter(@NonNull BillingDetailsContract.View loginView){
        mView= Preconditions.checkNotNull(loginView,"loginView be null!");
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getAccountDetail(int userid, int logid) {
        try {
            HashMap<String,String> params =new HashMap<>();
            params.put("_Interface","Matan.User_1");
            params.put("_Method","MEGetAccountDetail");
            // Both ids are sent as strings produced by GSONUtils.toJson.
            params.put("userId", GSONUtils.toJson(userid));
            params.put("orgId", GSONUtils.toJson(logid));
            OkHttpUtils.post().url("http://api.example").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged; the view is not told and keeps whatever it
                    // showed.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // parses the body as MsgAccountDetail and not as a plain map.
                        TypeToken<Message<MsgAccountDetail>> typeToken=new TypeToken<Message<MsgAccountDetail>>() {};
                        Message<MsgAccountDetail> dataPackage= GSONUtils.fromJson(response,typeToken);
                        if (dataPackage.getState()== Constants.OKHTTP_RESULT_SUCESS){
                            mView.setAccountDetail(dataPackage.getBody());
                        }else {
                            mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                            Logger.e(TAG,dataPackage.getCustomMessage());
                        }

                    }catch (Exception e){
                        // Parse failures, including a reply that is not valid JSON, are logged,
                        // and the view is left untouched.
                        Logger.e(e,TAG);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
