/*
 * Presenter for a settlement payment screen that sends three form-encoded POST requests to the
 * same endpoint and reports each outcome back to the view. Every request carries the same
 * "_Interface" value with a different "_Method", plus the serial "sn" and a "docType" built from
 * the caller's int. Each reply is parsed as a Message envelope. A state equal to
 * Constants.OKHTTP_RESULT_SUCESS hands the body to a view setter; any other state goes to
 * showError with the custom code and message. The three calls share no state except the final view
 * reference, so the code needs no fixed call order.
 */
package com.alvinor.mtbs.activity.billing.settlementpayment;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsDetail;
import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsList;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettlementPaymentPresenter extends BasePresenter implements SettlementPaymentContract.Presenter {

    /**
     * Set once in the constructor. Every callback reports through this view, so it is never null
     * after construction.
     */
    private final SettlementPaymentContract.View mView;

    /**
     * A null view is rejected with the exception from checkNotNull. The presenter then registers
     * itself, so the view reaches it only through setPresenter.
     */
    public SettlementPaymentPresenter(@NonNull SettlementPaymentContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start. Each request runs only when the view calls one of the methods
     * below.
     */
    @Override
    public void start() {
    }

    /**
     * 获取支付方式的列表
     */
    @Override
    public void getPayWays(String phone, final String sn, final int consumeType) {
        // Exceptions thrown while building or enqueueing the request land in the outer catch.
        // Network and HTTP failures arrive through onError instead.
        try {
            // With the default load factor, capacity 16 holds up to 12 entries before resizing,
            // well above the five or six put here.
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "GetCashEndObject");
            map.put("phoneNum", phone);
            map.put("sn", sn);
            // The int is serialized through GSONUtils.toJson rather than String.valueOf, so the
            // server receives its JSON form.
            map.put("docType", GSONUtils.toJson(consumeType));
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        // Reads the whole body as one string. An OkHttp body can be consumed only
                        // once, and this string is what onResponse receives.
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        // The failure is only logged; the view receives no call.
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e(TAG, response);
                            // Any exception while parsing or reading the envelope, including a
                            // null result, is caught and logged, and the view then gets no
                            // callback.
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<MsgPayCardsList> at runtime, so Gson can build the
                                // nested body.
                                TypeToken<Message<MsgPayCardsList>> token = new TypeToken<Message<MsgPayCardsList>>() {
                                };
                                Message<MsgPayCardsList> dataPackage = GSONUtils.fromJson(response, token);
                                // Only an exact match with the success state passes the body on.
                                // Every other state is treated as an error carrying the server's
                                // custom code and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setPayWays(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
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

    /**
     * Posts the chosen payment card detail with "_Method" CashEnd. On success the body string goes
     * to setSendWitchItem.
     */
    @Override
    public void sendWitchItem(String phone, String sn, MsgPayCardsDetail msgPayCardsDetail, int consumeType) {
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "CashEnd");
            map.put("phoneNum", phone);
            map.put("sn", sn);
            // cpObj carries the whole MsgPayCardsDetail the view passed in, serialized to JSON.
            map.put("cpObj", GSONUtils.toJson(msgPayCardsDetail));
            map.put("docType", GSONUtils.toJson(consumeType));
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        // Logs the failure, then calls mDismiss so the view can close whatever it
                        // shows while the request runs.
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            mView.mDismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e(TAG, response);
                            try {
                                // The body is expected as a plain string here, so the type token
                                // is Message<String>.
                                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setSendWitchItem(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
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

    /**
     * Asks for the status of document sn with "_Method" CheckDocStatus. Unlike the other two
     * requests, no phone number is sent.
     */
    @Override
    public void checkDocStatus(String sn, int cashEnd) {
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "CheckDocStatus");
            map.put("sn", sn);
            // cashEnd fills the same docType field that consumeType fills in the other requests.
            map.put("docType", GSONUtils.toJson(cashEnd));
            OkHttpUtils.post()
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
                            Logger.e(e, "something happend");
                            mView.mDismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.e(TAG, response);
                            try {
                                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, token);
                                // There are four outcomes. Success shows the success dialog. A
                                // custom code equal to BILLING_SETTLEMENT_WAITING or
                                // BILLING_SETTLEMENT_FAIL is passed back as that constant's
                                // string. Anything else dismisses and shows the error.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.mSuccessDialog();
                                } else if (dataPackage.getCustomCode().equals(String.valueOf(Constants.BILLING_SETTLEMENT_WAITING))) {
                                    // The view receives the constant's string. By the test above,
                                    // that equals the server's custom code.
                                    mView.setCheckDocStatus(String.valueOf(Constants.BILLING_SETTLEMENT_WAITING));
                                } else if (dataPackage.getCustomCode().equals(String.valueOf(Constants.BILLING_SETTLEMENT_FAIL))) {
                                    mView.setCheckDocStatus(String.valueOf(Constants.BILLING_SETTLEMENT_FAIL));
                                } else {
                                    // Only this fallback branch calls mDismiss here; the waiting
                                    // and failure branches do not.
                                    mView.mDismiss();
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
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
