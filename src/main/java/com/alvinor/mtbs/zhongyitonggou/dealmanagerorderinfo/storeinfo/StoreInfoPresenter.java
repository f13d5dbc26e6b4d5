/*
 * Requests a product's shop data over HTTP POST and hands the outcome to a store-info view. The
 * constructor registers itself with the view through setPresenter. getShopdata posts form
 * parameters. The callback turns the response body into a string and parses it as a Message
 * envelope, then by its state gives the view either the Msgproduct body or an error.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.storeinfo;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StoreInfoPresenter extends BasePresenter implements StoreInfoContract.Presenter {
    private final StoreInfoContract.View mView;

    public StoreInfoPresenter(@NonNull StoreInfoContract.View loginView) {
        // Fails fast with a NullPointerException for a null view, before setPresenter could be
        // reached.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getShopdata(Integer userId, Integer productId, String point) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // The _Interface and _Method entries name the remote service and operation and are
            // sent on every call.
            params.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            params.put("_Method", "getShopdata");

            // Null arguments are left out of the request rather than sent empty.
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }
            if (productId != null) {
                params.put("productId", GSONUtils.toJson(productId));
            }
            if (point != null) {
                params.put("point", GSONUtils.toJson(point));
            }
            OkHttpUtils
                    .post()
                    .url("http://shop-api.example/")
                    .params(params)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response
                                    .body()
                                    .string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view receives no call on this
                            // path.
                            com.orhanobut.logger.Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // the envelope's body is built as a Msgproduct.
                                TypeToken<Message<Msgproduct>> type = new TypeToken<Message<Msgproduct>>() {
                                };
                                Message<Msgproduct> dataPackage = GSONUtils.fromJson(response, type);
                                // Only a state equal to the success constant delivers the body;
                                // any other state goes to showError with the server's custom code
                                // and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setgetShopdataResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    com.orhanobut.logger.Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A malformed response, or an exception thrown inside the view
                                // callbacks, is caught and logged here, so it never leaves
                                // onResponse.
                                com.orhanobut.logger.Logger.e(e, TAG);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
