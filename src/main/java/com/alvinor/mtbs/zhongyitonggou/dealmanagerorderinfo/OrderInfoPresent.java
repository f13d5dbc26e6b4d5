/*
 * Loads one order's details over HTTP and reports back through the view's callbacks. The
 * constructor keeps the view and hands itself to it. orderDetail builds a form of parameters and
 * posts it asynchronously with OkHttpUtils. It parses the reply as a Message wrapping
 * MsgOrderDetail. On the success state it passes the body to setorderdetailResult; otherwise it
 * passes the custom code and message to showError.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OrderInfoPresent extends BasePresenter implements OrderInfoContract.Present {
    private OrderInfoContract.View mView;

    public OrderInfoPresent(OrderInfoContract.View mView) {
        this.mView = mView;
        // Gives the view this presenter as soon as it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void orderDetail(String deviceId, String verify, Integer userId, String guidNo, Integer orderTyp) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // These two entries pick the remote method and are always sent; every other parameter
            // is added only when it is non-null.
            params.put("_Interface", "ZongShopng.Interface.OrderInfo");
            params.put("_Method", "orderDetail");

            if (deviceId != null) {
                // Values pass through GSONUtils.toJson before going into the form, and a null
                // argument is left out rather than sent empty.
                params.put("deviceId", GSONUtils.toJson(deviceId));
            }

            if (verify != null) {
                params.put("verify", GSONUtils.toJson(verify));
            }

            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }

            if (guidNo != null) {
                params.put("guidNo", GSONUtils.toJson(guidNo));
            }

            if (orderTyp != null) {
                params.put("orderTyp", GSONUtils.toJson(orderTyp));
            }
            OkHttpUtils.post()
                    .url("https://order-api.example/")
                    .params(params)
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
                            // A network failure reaches the view with no code and only the
                            // exception message.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<MsgOrderDetail>> typeToken = new TypeToken<Message<MsgOrderDetail>>() {
                                };
                                Message<MsgOrderDetail> data = GSONUtils.fromJson(response, typeToken);
                                // Only the success state delivers the body; any other state sends
                                // the server's custom code and message to showError.
                                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setorderdetailResult(data.getBody());
                                } else {
                                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                                    Logger.e(TAG, data.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // If the reply fails to parse or a view callback throws, the
                                // exception is only logged, so the view gets neither a result nor
                                // an error.
                                Logger.e(e, TAG);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
