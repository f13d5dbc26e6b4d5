/*
 * Sends order actions (item cancel, confirm, refund request, refuse, receive, send) to a remote
 * interface as form POSTs and passes the outcome to a view. Every public action method builds a
 * parameter map with a fixed "_Interface" key, a "_Method" key naming the action, and the non-null
 * arguments serialized through GSONUtils.toJson, then posts it with OkHttpUtils. The reply comes
 * back asynchronously in an anonymous Callback, is parsed into a Message<String>, and goes to the
 * action's own result setter on the view when its state equals Constants.OKHTTP_RESULT_SUCESS, or
 * to showError otherwise. The view is the only shared state; it is fixed in the constructor, so it
 * exists before any request is sent.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderaddress;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter for the order screen: the view calls these action methods, and this class calls back
 * into the view with results or errors, never returning values directly.
 */
public class OrderAddPresent extends BasePresenter implements OrderAddContract.Present {
    /**
     * Target of every callback; assigned once in the constructor and never reassigned, so all
     * replies, including late ones, reach this same view.
     */
    private OrderAddContract.View mView;
    /**
     * Rejects a null view with a NullPointerException carrying the given message, before any state
     * is set, then registers itself so the view can call the action methods.
     */
    public OrderAddPresent(OrderAddContract.View orderAddView) {
        this.mView = Preconditions.checkNotNull(orderAddView, "loginView be null!");
        // Done after mView is assigned, so if setPresenter triggers a request right away, the
        // callbacks already have a view to report to.
        this.mView.setPresenter(this);
    }


    /**
     * No setup is needed; all work starts from the action methods.
     */
    @Override
    public void start() {

    }

   

    /**
     * Cancels order items. The list li is sent as one JSON-encoded parameter, so a two-item list
     * becomes a single "li" value rather than two repeated fields.
     */
    @Override
    public void orderItemCancel(String deviceId, String verify, Integer userId, List<String> li) {
		// Covers only the synchronous part, building the map and queuing the request; exceptions
		// thrown later inside the callback are not caught here.
		try {
        // A HashMap keeps one value per key; each key below is written at most once, so nothing is
        // overwritten.
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "orderItemCancel");
		// A null argument leaves its key out of the request entirely instead of sending an empty
		// or "null" value; the server must handle the key being absent.
		if(deviceId != null)
			map.put("deviceId", GSONUtils.toJson(deviceId));
		if(verify != null)
			map.put("verify", GSONUtils.toJson(verify));
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		if(li != null)
			map.put("li", GSONUtils.toJson(li));
            // The endpoint is the same for all actions; the server tells them apart only by the
            // "_Interface" and "_Method" parameters.
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        // Reads the whole response body into one String, which is then handed to
                        // onResponse as its argument.
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Failures here have no server code, so the view gets a null code and
                            // only the exception message.
                            Logger.e(e, "something happend");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous subclass keeps the generic type Message<String>
                                // available at runtime, so the JSON body is read as a String
                                // rather than an untyped map.
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                // Only a state equal to the success constant counts as success;
                                // any other value, including an unknown one, goes to the error
                                // branch.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									mView.setorderItemCancelResult(dataPackage.getBody());
				                } else {
				                    // Passes the server's own code and message to the view, unlike
				                    // onError, which has no code to pass.
				                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
								    Logger.e(TAG, dataPackage.getCustomMessage());
				                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // Printed only, so a failure while building the request gives the view no error
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Confirms one order identified by guidNo; the request is built and handled exactly as in
     * orderItemCancel, with _Method "orderConfirm".
     */
    @Override
    public void orderConfirm(String deviceId, String verify, Integer userId, String guidNo) {
		try {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "orderConfirm");
		if(deviceId != null)
			map.put("deviceId", GSONUtils.toJson(deviceId));
		if(verify != null)
			map.put("verify", GSONUtils.toJson(verify));
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		// If guidNo is null the request still goes out without it, and any rejection arrives
		// through the server's error state.
		if(guidNo != null)
			map.put("guidNo", GSONUtils.toJson(guidNo));
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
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
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									// Success is delivered through the confirm-specific setter, so
									// the view can tell which action finished when several are in
									// flight.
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
     * Asks for a refund; unlike the first two actions it sends no deviceId or verify, only userId
     * and the MsgMaCode object serialized whole as "codes".
     */
    @Override
    public void applyRefund(Integer userId, MsgMaCode codes) {
		try {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "applyRefund");
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		// The whole codes object becomes a single JSON string parameter; the server must unpack
		// its fields from that string.
		if(codes != null)
			map.put("codes", GSONUtils.toJson(codes));
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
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
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									// The refund result body is passed on as the raw String from
									// the Message without further parsing.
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

    /**
     * Refuses an order; it takes the same two arguments as receiveOrder and sendOrder, and the
     * three differ only in the _Method value and the view setter called.
     */
    @Override
    public void refuseOrder(Integer userId, String guidNo) {
		try {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "refuseOrder");
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		if(guidNo != null)
			map.put("guidNo", GSONUtils.toJson(guidNo));
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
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
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									// Only this setter receives the refuse result; errors from any
									// action share the single showError path.
									mView.setrefuseOrderResult(dataPackage.getBody());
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
     * Marks an order as received, sending userId and guidNo under _Method "receiveOrder".
     */
    @Override
    public void receiveOrder(Integer userId, String guidNo) {
		try {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "receiveOrder");
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		if(guidNo != null)
			map.put("guidNo", GSONUtils.toJson(guidNo));
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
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
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									// Reached only when the server state is the success constant;
									// a non-success reply calls showError instead and skips this
									// setter.
									mView.setreceiveOrderResult(dataPackage.getBody());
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
     * Marks an order as sent; the map, post and reply handling repeat the pattern above with
     * _Method "sendOrder".
     */
    @Override
    public void sendOrder(Integer userId, String guidNo) {
		try {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "sendOrder");
		if(userId != null)
			map.put("userId", GSONUtils.toJson(userId));
		if(guidNo != null)
			map.put("guidNo", GSONUtils.toJson(guidNo));
            OkHttpUtils.post()
                    .url("http://shop-api.example/")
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
                                final TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									// The sent result reaches the view only here; a parse failure
									// is caught below and only logged.
									mView.setsendOrderResult(dataPackage.getBody());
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
