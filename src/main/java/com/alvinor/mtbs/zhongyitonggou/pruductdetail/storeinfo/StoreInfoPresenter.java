/*
 * Fetches shop data for the store-info view with one form POST and decodes the reply into a
 * Msgproduct. Null arguments are left out of the form, and the rest are encoded as JSON text. A
 * success state passes the body to setgetShopdataResult, and any other state goes to showError.
 * Network failures and parse exceptions are only logged.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.storeinfo;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class StoreInfoPresenter extends BasePresenter implements StoreInfoContract.Presenter{
    private final StoreInfoContract.View mView;

    /**
     * Registers itself with the view, so creating this object completes the pairing. A null view
     * throws NullPointerException.
     */
    public StoreInfoPresenter(@NonNull StoreInfoContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Returns before the reply arrives. The result reaches the view only through the callback
     * below.
     */
    @Override
    public void getShopdata(Integer userId, Integer productId, String point) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface","ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method","getShopdata");
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (productId != null) {
                map.put("productId", GSONUtils.toJson(productId));
            }
            // point is a String, so it is also passed through GSONUtils.toJson like the numeric
            // arguments rather than sent as raw text.
            if (point != null) {
                map.put("point", GSONUtils.toJson(point));
            }
            OkHttpUtils.post().url("http://service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    try { TypeToken<Message<Msgproduct>> token = new TypeToken<Message<Msgproduct>>() {

                    };
                        // The TypeToken keeps the generic Message<Msgproduct> type so that the
                        // body parses into Msgproduct.
                        Message<Msgproduct> dataPackage = GSONUtils.fromJson(response, token);
                        if( dataPackage.getState()== Constants.OKHTTP_RESULT_SUCESS){
                            mView.setgetShopdataResult(dataPackage.getBody());
                        }else{
                            // Forwards the server's own code and message to the view before
                            // logging the message.
                            mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                            Logger.e(TAG,dataPackage.getCustomMessage());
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
