/*
 * Sends order-delivery actions (confirm, cancel, delete, pay) and order-detail lookups to a remote
 * API as HTTP GET requests, and hands each decoded result back to the view it was built with. Each
 * request picks the server operation through the _Interface and _Method query parameters, and
 * every argument is sent as its JSON text from GSONUtils.toJson. Each response body is read as a
 * string and decoded into a Message or ResBoolean envelope. A state equal to
 * Constants.OKHTTP_RESULT_SUCESS goes to the matching view callback, and any other state goes to
 * showError with the server's code and message.
 */
package com.alvinor.mtbs.newmatan.orderinfo.orderlist;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderListPresent extends BasePresenter implements OrderListContract.Present {

    /**
     * Set once in the constructor and used by every callback, so the view must still accept calls
     * while any request is pending.
     */
    private OrderListContract.View mView;

    public OrderListPresent(OrderListContract.View view) {
        mView = view;
        // Registers this presenter with the view, so building a presenter links both sides and
        // needs no separate setup call.
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded up front; each request starts only when its method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void orderDeliverItemConfirm(int userId, int orderId, String expressNo) {
        try {
            // execute is asynchronous, so this method returns before any result and the outcome
            // arrives only through the callback. The surrounding try catches failures while
            // building or sending the request, not server errors.
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "orderDeliverItemConfirm")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .addParams("expressNo", GSONUtils.toJson(expressNo))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole body into one string, which the library then hands to
                    // onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    // A null code is passed on transport failures, so the view can tell them apart
                    // from server-reported errors, which carry the server's own code.
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try {

                        // The anonymous subclass keeps the generic type Message<String> at
                        // runtime, so the body is decoded as a String and not as an untyped value.
                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> data = GSONUtils.fromJson(response, typeToken);
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.orderDeliverItemConfirmResult(data.getBody());
                        } else {
                            // Any state other than success is shown as an error, using the
                            // server's code and message unchanged.
                            mView.showError(data.getCustomCode(), data.getCustomMessage());
                        }

                    } catch (Exception e) {
                        // A malformed response or an exception thrown by the view callback is only
                        // logged, so the view gets neither a result nor an error for this request.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void orderDeliverItemCancel(int userId, List<Integer> li) {
        try {
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "orderDeliverItemCancel")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("li", GSONUtils.toJson(li))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try {

                        // ResBoolean is decoded directly without a TypeToken, and its body goes to
                        // the view unchanged.
                        ResBoolean resBoolean = GSONUtils.fromJson(response, ResBoolean.class);
                        if (resBoolean.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.orderDeliverItemCancelResult(resBoolean.getBody());
                        } else {
                            mView.showError(resBoolean.getCustomCode(), resBoolean.getCustomMessage());
                        }

                    } catch (Exception e) {
                        // As with the other requests, a decoding failure is only logged and the
                        // view is never notified.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void orderDeliverItemDel(int userId, int orderId, String expressNo) {
        try {
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "orderDeliverItemDel")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .addParams("expressNo", GSONUtils.toJson(expressNo))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try {

                        ResBoolean resBoolean = GSONUtils.fromJson(response, ResBoolean.class);
                        if (resBoolean.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // The boolean body is passed straight to the delete callback.
                            mView.orderDeliverItemDelResult(resBoolean.getBody());
                        } else {
                            mView.showError(resBoolean.getCustomCode(), resBoolean.getCustomMessage());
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

    @Override
    public void OrderDeliverPay(int userid, List<String> orderDeliverGuid) {
        try {
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "OrderDeliverGuid")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("orderDeliverGuid", GSONUtils.toJson(orderDeliverGuid))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try {

                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> data = GSONUtils.fromJson(response, typeToken);
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // The String body from the envelope is passed on as it is, without
                            // further parsing.
                            mView.OrderDeliverPayResult(data.getBody());
                        } else {
                            mView.showError(data.getCustomCode(), data.getCustomMessage());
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

    @Override
    public void getOrderDetailById(int userid, int orderId) {
        try {
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "getOrderDetailById")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try {

                        // The TypeToken makes the body decode into MsgOrderInfoDetail, so the view
                        // gets a typed detail object.
                        TypeToken<Message<MsgOrderInfoDetail>> typeToken = new TypeToken<Message<MsgOrderInfoDetail>>() {
                        };
                        Message<MsgOrderInfoDetail> data = GSONUtils.fromJson(response, typeToken);
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.getOrderDetailByIdresult(data.getBody());
                        } else {
                            mView.showError(data.getCustomCode(), data.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A detail response that fails to decode is logged, and the view gets no
                        // detail and no error.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
