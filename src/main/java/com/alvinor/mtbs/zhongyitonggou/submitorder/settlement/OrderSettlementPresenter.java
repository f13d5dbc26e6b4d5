/*
 * Sends the settlement requests for the payment screen and passes the results back through the
 * view contract. Each request fills a map with an interface name, a method name and arguments,
 * each value encoded with GSONUtils.toJson. The payment is sent by POST, and the total and list by
 * GET. Each response is read into a Message envelope, and its body reaches the view only when the
 * state equals the success constant. Only the payment call shows and hides the progress dialog and
 * reports failures back through showError.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder.settlement;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgCodePay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单结算
 */

public class OrderSettlementPresenter implements OrderSettlementContract.Presenter {
    /**
     * The screen that receives results; it is set once in the constructor.
     */
    private OrderSettlementContract.View mView;

    public OrderSettlementPresenter(OrderSettlementContract.View view) {
        this.mView = view;
        // Passes itself back to the view as part of the contract handshake.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }


    @Override
    public void ordrePay(String deviceid, String verify, int userid, String guidOrderNo, String paypass, int paytype) {
        // The dialog shown here is dismissed in both onError and onResponse, so it closes whatever
        // the outcome.
        mView.showProgrees();
        HashMap<String, String> maps = new HashMap<>();
        try {
            maps.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            maps.put("_Method", "orderPay");
            // Each argument is stored as the output of GSONUtils.toJson, not as a raw string.
            maps.put("deviceId", GSONUtils.toJson(deviceid));
            maps.put("userId", GSONUtils.toJson(userid));
            maps.put("verify", GSONUtils.toJson(verify));
            maps.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            maps.put("paypass", GSONUtils.toJson(paypass));
            maps.put("paytype", GSONUtils.toJson(paytype));
            // The payment goes by POST, while the two lookups below use GET.
            OkHttpUtils.post().url("http://shop-api.example/").params(maps).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    mView.hideProgress();
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    mView.hideProgress();
                    try {
                        TypeToken<Message<String>> typeToken=new TypeToken<Message<String>>(){};
                        Message<String> message= GSONUtils.fromJson(response,typeToken);
                        // On success the body goes to orderpayresult, which treats "true" or empty
                        // as done and anything else as an address to open.
                        if (message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            mView.orderpayresult(message.getBody());
                        }else {
                            // Non-success states pass the server's custom code and message to the
                            // view.
                            mView.showError(message.getCustomCode(),message.getCustomMessage());
                        }
                    }catch (Exception e){
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getPayList(int userid, String guidOrderNo) {
        HashMap<String, String> maps = new HashMap<>();
        try {
            maps.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            maps.put("_Method", "getPayList");
            maps.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            maps.put("userId", GSONUtils.toJson(userid));
            // Runs only after the total has arrived, because the activity calls it from
            // setOrderSumAmtResult.
            OkHttpUtils.get().url("http://shop-api.example/").params(maps).build().execute(new Callback<String>() {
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
                    try {
                        TypeToken<Message<List<ZyMsgCodePay>>> typeToken=new TypeToken<Message<List<ZyMsgCodePay>>>(){};
                        Message<List<ZyMsgCodePay>> message= GSONUtils.fromJson(response,typeToken);
                        if (message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            // The body list replaces the adapter's rows. A non-success state
                            // leaves the list as it was.
                            mView.setPayList(message.getBody());
                        }
                    }catch (Exception e){
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderSumAmt(final int userid, String guidOrderNo) {
        HashMap<String, String> maps = new HashMap<>();
        try {
            maps.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            maps.put("_Method", "getOrderSumAmt");
            maps.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            maps.put("userId", GSONUtils.toJson(userid));
            // Fetches the amount that sets the "insufficient balance" state of each row and the
            // amount shown before paying.
            OkHttpUtils.get().url("http://shop-api.example/").params(maps).build().execute(new Callback<String>() {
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
                    try {
                        TypeToken<Message<BigDecimal>> typeToken=new TypeToken<Message<BigDecimal>>(){};
                        Message<BigDecimal> message= GSONUtils.fromJson(response,typeToken);
                        if (message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            // Passes the total to the view, which stores it and then asks this
                            // presenter for the payment list.
                            mView.setOrderSumAmtResult(message.getBody());
                        }
                    }catch (Exception e){

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
