/*
 * Fetches shop data for the store info view and reports the outcome back to it. The constructor
 * registers the presenter with its view. getShopdata then posts a form request, and the callback
 * decodes the reply into a Message of Msgproduct. A success state sends the body to
 * setgetShopdataResult, any other state goes to showError, and network or decode failures are only
 * logged.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.storeinfo;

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

public class StoreInfoPresenter extends BasePresenter implements StoreInfoContract.Presenter {

    private final StoreInfoContract.View mView;

    public StoreInfoPresenter(@NonNull StoreInfoContract.View loginView) {
        // Rejects a null view up front so the callbacks can use mView without checks; the text
        // becomes the exception message.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getShopdata(Integer userId, Integer productId, String point) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method", "getShopdata");
            // Each argument is JSON-encoded with GSONUtils before sending, and a null argument is
            // left out of the form entirely rather than sent empty.
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (productId != null) {
                map.put("productId", GSONUtils.toJson(productId));
            }
            if (point != null) {
                map.put("point", GSONUtils.toJson(point));
            }

            OkHttpUtils
                    .post()
                    .url("http://api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view receives neither a result
                            // nor an error from this path.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // the body is decoded as Msgproduct rather than a plain map.
                                @SuppressWarnings("serial")
                                TypeToken<Message<Msgproduct>> token = new TypeToken<Message<Msgproduct>>() {
                                };
                                Message<Msgproduct> dataPackage = GSONUtils.fromJson(response, token);
                                // Only the success constant counts as a result; any other state
                                // passes the server's custom code and message to showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setgetShopdataResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A reply that fails to decode is logged here and the view is not
                                // notified.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
