/*
 * Fetches one order's detail from the remote API and reports the outcome to its view. orderDetail
 * builds form parameters that name the remote interface and method and add the caller's values,
 * then posts them asynchronously. The callback reads the body as a string and parses it into a
 * Message wrapper. It then either passes the body to setorderdetailResult or shows the server's
 * error code and message.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail;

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
    /**
     * The view this presenter reports to; the constructor also registers the presenter with it.
     */
    private OrderInfoContract.View mView;
    public OrderInfoPresent(OrderInfoContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void orderDetail(java.lang.String DeviceId,java.lang.String Verify,java.lang.Integer UserId,java.lang.String guidno,Integer orderTyp) {
        try{
            // Null arguments are left out of the form entirely rather than sent as empty values.
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("_Interface", "ZongShopng.Interface.OrderInfo");
            requestParams.put("_Method", "orderDetail");
            if(DeviceId!=null) {
                // Each value goes through GSONUtils.toJson before it is sent, instead of being
                // sent in its raw string form.
                requestParams.put("deviceId", GSONUtils.toJson(DeviceId));
            }
            if(Verify!=null) {
                requestParams.put("verify", GSONUtils.toJson(Verify));
            }
            if(UserId!=null) {
                requestParams.put("userId", GSONUtils.toJson(UserId));
            }
            if(guidno!=null) {
                requestParams.put("guidNo", GSONUtils.toJson(guidno));
            }
            if(orderTyp!=null) {
                requestParams.put("orderTyp", GSONUtils.toJson(orderTyp));
            }
            // The request is asynchronous; only the outer try catches errors in building it, while
            // network failures reach onError, which shows them.
            OkHttpUtils
                    .post()
                    .url("https://api.example/")
                    .params(requestParams)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            // Network failures carry no custom code, so null is passed as the
                            // code.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {

                                // The anonymous TypeToken subclass keeps the generic
                                // Message<MsgOrderDetail> type, so the parser can build the body
                                // as a MsgOrderDetail.
                                TypeToken<Message<MsgOrderDetail>> typeToken = new TypeToken<Message<MsgOrderDetail>>() {};
                                Message<MsgOrderDetail> dataPackage = GSONUtils.fromJson(response, typeToken);
                                // Only the success state forwards the body; any other state goes
                                // to showError with the server's code and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setorderdetailResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Parsing failures are only logged, and the view is not notified.
                                Logger.e(e, TAG);
                            }
                        }

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The body text returned here is the string that onResponse receives.
                            return response.body().string();
                        }

                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
