/*
 * Sends three order requests (load the order list, cancel items, confirm an order) as form POSTs
 * to one endpoint and routes each reply to the view. Each public method builds a parameter map,
 * posts it asynchronously and returns at once. The anonymous callback then reads the body as text,
 * decodes it into a Message envelope, and calls either the view's matching result setter or
 * showError. The only shared state is the view, fixed at construction, so the methods may be
 * called in any order and replies may arrive in any order.
 */
package com.alvinor.mtbs.zhongyitonggou.orderlist.orderfragment;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads, cancels and confirms orders for the {@link SettleOrderCellContract.View} and passes the
 * results back to it.
 */
public class SettleOrderCellPresenter extends BasePresenter implements SettleOrderCellContract.Presenter {

    /**
     * Set once in the constructor and used by every callback; being final, it ties this presenter
     * to a single view for its whole life.
     */
    private final SettleOrderCellContract.View mView;

    /**
     * Rejects a null view with a NullPointerException carrying the given message, then hands
     * itself to the view so the view can issue requests through it.
     */
    public SettleOrderCellPresenter( @NonNull SettleOrderCellContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; each request runs only when the view calls its method.
     */
    @Override
    public void start() {

    }



//    获取用户的订单列表

    @Override
    public void getOrderListPro(String _deviceId, String _verify, Integer _userId, Integer _orderStatus, Integer _current, Integer _orderTyp) {
        // This try covers only building and queuing the request; reply failures are handled inside
        // the callback, so an exception caught here is printed and the view hears nothing.
        try{
            HashMap<String,String> map = new HashMap<String,String>();
            // The _Interface and _Method entries name the remote operation; the other two methods
            // send the same _Interface with a different _Method.
            map.put("_Interface","ZongShopng.Interface.OrderInfo");
            map.put("_Method","getOrderListPro");
            // Null arguments are left out of the map rather than sent empty; each present value is
            // JSON-encoded by GSONUtils.toJson instead of converted with toString.
            if (_deviceId!= null )
                map.put("deviceId", GSONUtils.toJson(_deviceId));
            if (_verify!= null )
                map.put("verify", GSONUtils.toJson(_verify));
            if (_userId!= null )
                map.put("userId", GSONUtils.toJson(_userId));
            if (_orderStatus!= null )
                map.put("orderStatus", GSONUtils.toJson(_orderStatus));
            if (_current!= null )
                map.put("current", GSONUtils.toJson(_current));
            // The parameter _orderTyp is sent under the key orderType.
            if (_orderTyp!= null )
                map.put("orderType", GSONUtils.toJson(_orderTyp));
            OkHttpUtils
                    .post()
                    .url("https://orders-api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The body is read fully as text here because OkHttp lets a body be
                            // consumed only once, so onResponse works only from this string.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures give showError a null code, unlike server-side
                            // failures below, which pass the envelope's own code.
                            Logger.e(e, "something happend");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // Gson builds the list items as MsgOrderList instead of generic
                                // maps.
                                TypeToken<Message<List<MsgOrderList>>> token = new TypeToken<Message<List<MsgOrderList>>>() {
                                };
                                Message<List<MsgOrderList>> dataPackage = GSONUtils.fromJson(response, token);
                                // Only the success state passes the body on; any other state goes
                                // to showError with the server's code and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setgetOrderListProResult(dataPackage.getBody());

                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());

                                }
                            } catch (Exception e) {
                                // Malformed JSON or a null envelope ends up here and is only
                                // logged; the view gets neither a result nor an error for this
                                // request.
                                Logger.e(e, TAG);
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void orderItemCancel(String _deviceId, String _verify, Integer _userId, List<String> _li) {
        try{
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("_Interface","ZongShopng.Interface.OrderInfo");
            map.put("_Method","orderItemCancel");
            if (_deviceId!= null )
                map.put("deviceId", GSONUtils.toJson(_deviceId));
            if (_verify!= null )
                map.put("verify", GSONUtils.toJson(_verify));
            if (_userId!= null )
                map.put("userId", GSONUtils.toJson(_userId));
            // The whole id list is sent as one JSON string in a single li parameter; an empty list
            // is still sent, and only a null list is left out.
            if (_li!= null )
                map.put("li", GSONUtils.toJson(_li));
            OkHttpUtils
                    .post()
                    .url("https://orders-api.example/")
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
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply body is decoded as a plain String and handed to
                                // setorderItemCancelResult unchanged.
                                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setorderItemCancelResult(dataPackage.getBody());

                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());

                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void orderConfirm(String _deviceId, String _verify, Integer _userId, String _guidNo) {
        try{
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("_Interface","ZongShopng.Interface.OrderInfo");
            map.put("_Method","orderConfirm");
            if (_deviceId!= null )
                map.put("deviceId", GSONUtils.toJson(_deviceId));
            if (_verify!= null )
                map.put("verify", GSONUtils.toJson(_verify));
            if (_userId!= null )
                map.put("userId", GSONUtils.toJson(_userId));
            if (_guidNo!= null )
                map.put("guidNo", GSONUtils.toJson(_guidNo));
            OkHttpUtils
                    .post()
                    .url("https://orders-api.example/")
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
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                                };
                                // Same envelope handling as the cancel reply; only the result
                                // setter on the view differs.
                                Message<String> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setorderConfirmResult(dataPackage.getBody());

                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());

                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
