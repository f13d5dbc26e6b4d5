/*
 * Sends three order calls to one HTTP endpoint, picking the operation with the _Interface and
 * _Method parameters, and routes the parsed replies to the view. Each parameter value is first
 * encoded with GSONUtils.toJson. Each reply is parsed as a Message wrapper. A success state passes
 * the body to setDetailResult, submitresult or orderpayresult; any other state passes the custom
 * code and message to showError. getOrderDetail and submit use GET, while ordrePay uses POST to an
 * https URL and brackets the call with the view's progress dialog.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgFirmOrderForm;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SubmitOrderPresenter implements SubmitOrderContract.Presenter {
    private SubmitOrderContract.View mView;

    /**
     * Registers itself with the view at once, so the view holds this presenter as soon as
     * construction returns.
     */
    public SubmitOrderPresenter(SubmitOrderContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderDetail(String deviceid, String verify, int userid, String guidsNo) {
        Map<String, String> map = new HashMap();
        try {
            map.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            map.put("_Method", "getOrderDetail");
            // Every value, including plain strings and the int user id, is sent as its JSON
            // encoding rather than as raw text.
            map.put("guidOrderNo", GSONUtils.toJson(guidsNo));
            map.put("userId", GSONUtils.toJson(userid));
            map.put("verify", GSONUtils.toJson(verify));
            map.put("deviceId", GSONUtils.toJson(deviceid));
            OkHttpUtils.get().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // The body is read to a String here, and onResponse receives that String.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged; the view gets neither an error nor a
                    // result.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type
                        // Message<ZyMsgFirmOrderForm> so the body can be parsed into that type.
                        TypeToken<Message<ZyMsgFirmOrderForm>> token = new TypeToken<Message<ZyMsgFirmOrderForm>>() {
                        };
                        Message<ZyMsgFirmOrderForm> dataPackage = (Message<ZyMsgFirmOrderForm>) GSONUtils.fromJson(response, token);
                        // Only the success constant counts as success; every other state goes to
                        // showError.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setDetailResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // Parse failures and exceptions thrown by the view are printed and
                        // swallowed.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit(String deviceid, String verify, int userid, ZyMsgFirmOrderForm form) {
        Map<String, String> map = new HashMap();
        try {
            map.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            map.put("_Method", "submitOrder");
            map.put("deviceId", GSONUtils.toJson(deviceid));
            map.put("userId", GSONUtils.toJson(userid));
            map.put("verify", GSONUtils.toJson(verify));
            // The whole form is serialized, including the remark and receiver the view changed
            // locally.
            map.put("orderForm", GSONUtils.toJson(form));
            OkHttpUtils.get().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = (Message<String>) GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // On success the body is the new order's guid, which the view uses to
                            // open settlement.
                            mView.submitresult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ordrePay(String deviceid, String verify, int userid, String guidOrderNo, String paypass, int paytype, String orderMemo) {
        // Shown before the request is built; both onError and onResponse hide it.
        mView.showProgrees();
        Map<String, String> map = new HashMap();
        try {
            map.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            map.put("_Method", "orderPay");
            map.put("deviceId", GSONUtils.toJson(deviceid));
            map.put("userId", GSONUtils.toJson(userid));
            map.put("verify", GSONUtils.toJson(verify));
            map.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            map.put("paypass", GSONUtils.toJson(paypass));
            map.put("paytype", GSONUtils.toJson(paytype));
            map.put("orderMemo", GSONUtils.toJson(orderMemo));
            // Unlike the other two calls, this one sends its parameters by POST.
            OkHttpUtils.post().url("https://api.shop.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    mView.hideProgress();
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    // Hidden before parsing, so the dialog closes even if parsing or the view
                    // callback throws.
                    mView.hideProgress();
                    try {
                        TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = (Message<String>) GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // The view reads this body as either a success marker ("true" or
                            // empty) or a URI to open.
                            mView.orderpayresult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
