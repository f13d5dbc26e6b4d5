/*
 * Posts three order actions (cancelling order items, confirming an order and applying for a
 * refund) to one HTTP endpoint and passes each outcome to the view. Each action builds a form map
 * whose _Interface and _Method entries pick the remote operation, adds its non-null arguments as
 * JSON text, and sends the request asynchronously. The reply body is read as a string and parsed
 * as a Message<String>. A success state passes the body to that action's own view setter; any
 * other state goes to showError. The view is held in mView, set once by the constructor, and it is
 * the only state the callbacks share.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderaddress;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgMaCode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderAddPresent extends BasePresenter implements OrderAddContract.Present {

    /**
     * Receives every result and error from the callbacks below; it is non-null from construction
     * onward because the constructor rejects null.
     */
    private OrderAddContract.View mView;

    /**
     * Checks the view first, so a null view throws before setPresenter runs and no half-registered
     * presenter is left behind; it then registers itself as the view's presenter.
     */
    public OrderAddPresent(OrderAddContract.View loginView) {
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        loginView.setPresenter(this);
    }

    /**
     * Does nothing; every request starts from an explicit action call rather than from start().
     */
    @Override
    public void start() {

    }


    /**
     * The view sees each cancel outcome only as a call to setorderItemCancelResult or showError,
     * some time after this method returns.
     */
    @Override
    public void orderItemCancel(String deviceId, String verify, Integer userId,  List<String> li)  {
        try {
            HashMap<String, String> map = new HashMap<>();
            // These two entries name the remote interface and method; the other two actions share
            // the interface value and differ only in _Method.
            map.put("_Interface", "ZongShopng.Interface.OrderInfo");
            map.put("_Method", "orderItemCancel");
        // A null argument is left out of the form instead of being sent empty; each argument that
        // is sent is the GSONUtils.toJson form of its value, so li goes as one JSON array string
        // rather than as repeated fields.
        if(deviceId !=null )
             map.put("deviceId", GSONUtils.toJson( deviceId) );
        if(verify !=null )
             map.put("verify", GSONUtils.toJson( verify) );
        if(userId !=null )
             map.put("userId", GSONUtils.toJson( userId) );
        if(li !=null )
             map.put("li", GSONUtils.toJson( li) );
            // Every action posts to this same URL, and the _Interface and _Method entries alone
            // tell the operations apart.
            OkHttpUtils
                    .post()
                    .url("https://api.shop.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as text here; parsing waits until onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures reach the view with a null code, which tells them
                            // apart from server-side failures that carry getCustomCode.
                            Logger.e(e, "something happend");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // Building an anonymous TypeToken subclass keeps the generic type
                                // Message<String> available at runtime, so the body is parsed as a
                                // String and not as an untyped map.
                                TypeToken<Message<String>> jsonType = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, jsonType);
                                // Only the success state reaches setorderItemCancelResult; for
                                // example, a reply whose state differs from OKHTTP_RESULT_SUCESS
                                // shows its custom code and message through showError instead.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setorderItemCancelResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a null parse result lands here; it is only
                                // logged, so the view gets neither a result nor an error.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures while the map or request is being built; a failure the network
            // reports later goes to onError instead.
            e.printStackTrace();
        }
    }

    /**
     * Follows the same form, send and parse steps as orderItemCancel; only the _Method value, the
     * guidNo field and the setorderConfirmResult setter differ.
     */
    @Override
    public void orderConfirm(String deviceId, String verify, Integer userId,  String guidNo)  {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.OrderInfo");
            map.put("_Method", "orderConfirm");
        if(deviceId !=null )
             map.put("deviceId", GSONUtils.toJson( deviceId) );
        if(verify !=null )
             map.put("verify", GSONUtils.toJson( verify) );
        if(userId !=null )
             map.put("userId", GSONUtils.toJson( userId) );
        if(guidNo !=null )
             map.put("guidNo", GSONUtils.toJson( guidNo) );
            OkHttpUtils
                    .post()
                    .url("https://api.shop.example/")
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
                                TypeToken<Message<String>> jsonType = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, jsonType);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two actions, this one sends no deviceId or verify, only userId and codes.
     */
    @Override
    public void applyRefund(Integer userId,  MsgMaCode codes)  {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.OrderInfo");
            map.put("_Method", "applyRefund");
        if(userId !=null )
             map.put("userId", GSONUtils.toJson( userId) );
        // The whole MsgMaCode object is serialized into one JSON string under the key "codes".
        if(codes !=null )
             map.put("codes", GSONUtils.toJson( codes) );
            OkHttpUtils
                    .post()
                    .url("https://api.shop.example/")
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
                                TypeToken<Message<String>> jsonType = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, jsonType);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    // The refund body string goes unchanged to
                                    // setapplyRefundResult; no further parsing happens here.
                                    mView.setapplyRefundResult(dataPackage.getBody());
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

}
