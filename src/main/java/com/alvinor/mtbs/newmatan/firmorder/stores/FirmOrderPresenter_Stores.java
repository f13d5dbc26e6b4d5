/*
 * Loads and submits an order through one HTTP endpoint for the order-confirmation view. Each
 * request names a remote interface and method in its `_Interface` and `_Method` parameters and
 * sends every argument as a GSON-encoded string. The decoded reply goes to the view held in mView.
 * Replies with the success state go to the view's result setter and other states go to showError.
 * Transport and decoding failures are only logged.
 */
package com.alvinor.mtbs.newmatan.firmorder.stores;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FirmOrderPresenter_Stores extends BasePresenter implements FirmOrderContract_Stores.Presenter {
    /**
     * Set once in the constructor and never null afterwards; every callback reports to this view.
     */
    private final FirmOrderContract_Stores.View mView;

    public FirmOrderPresenter_Stores(@NonNull FirmOrderContract_Stores.View loginView) {
        // Hands this presenter to the view through setPresenter before any request can be made.
        mView = Preconditions.checkNotNull(loginView, "mView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getAddress(int userId, String guidOrderNo, int addressId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("_Interface", "Fy.Mall.Api.IOrderInfo");
            map.put("_Method", "GetOrderInfo");
            // Values are JSON-encoded, so an int 42 is sent as 42 while a String such as ab is
            // sent with surrounding quotes, as "ab".
            map.put("userId", GSONUtils.toJson(userId));
            map.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            // -1 marks an unknown address, and in that case the addressId parameter is left out of
            // the query entirely.
            if (addressId != -1) {

                map.put("addressId", GSONUtils.toJson(addressId));
            }

            // This is a GET request, so the map entries become query parameters. execute returns
            // at once and the reply arrives in the callback below.
            OkHttpUtils
                    .get()//
                    .url("http://203.0.113.10:30098/Api/")//
                    .params(map)//
                    .build()//
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged and the view gets no call, so it
                            // hears nothing back.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous subclass keeps the full generic type, which lets
                                // GSON build the MsgFirmOrderForm body inside the Message wrapper.
                                TypeToken<Message<MsgFirmOrderForm>> token = new TypeToken<Message<MsgFirmOrderForm>>() {
                                };
                                Message<MsgFirmOrderForm> dataPackage = GSONUtils.fromJson(response, token);
                                // Only the success state passes the body on; any other state
                                // forwards the server's custom code and message to showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setAddressResult(dataPackage.getBody());
                                } else {
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // An exception while decoding or reporting the reply is caught
                                // here and only logged, so the view is not told.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sumitOrder(int userId, MsgFirmOrderForm msgFirmOrderFrom) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "CreateOrderPay")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("mf", GSONUtils.toJson(msgFirmOrderFrom))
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
                        public void onResponse(String response1) {
                            try {
                                // This reply is decoded as a plain ResString, whose String body is
                                // what setSumitOrderRes receives.
                                ResString dataPackage = GSONUtils.fromJson(response1,ResString.class);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setSumitOrderRes(dataPackage.getBody());
                                } else {
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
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
