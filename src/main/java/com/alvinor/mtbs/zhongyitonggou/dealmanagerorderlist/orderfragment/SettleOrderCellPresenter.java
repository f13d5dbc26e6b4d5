package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.orderfragment;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家订单: lists the orders of the merchant's shop page by page, and refuses, takes or sends a
 * takeout order; each result goes back to the matching view setter.
 */
public class SettleOrderCellPresenter extends BasePresenter implements SettleOrderCellContract.Presenter {

    private static final String URL = "http://shop-api.example/";
    private final SettleOrderCellContract.View mView;

    public SettleOrderCellPresenter(@NonNull SettleOrderCellContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderListShop(Integer userId, Integer orderStatus, Integer pageIndex, Integer orderTyp) {
        // Null arguments are left out, so a null status lists every status.
        HashMap<String, String> map = params("getOrderListShop", userId);
        if (orderStatus != null) {
            map.put("orderStatus", GSONUtils.toJson(orderStatus));
        }
        if (pageIndex != null) {
            map.put("current", GSONUtils.toJson(pageIndex));
        }
        if (orderTyp != null) {
            map.put("orderType", GSONUtils.toJson(orderTyp));
        }
        try {
            OkHttpUtils.post().url(URL).params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<List<MsgOrderList>>> token = new TypeToken<Message<List<MsgOrderList>>>() {
                        };
                        Message<List<MsgOrderList>> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setgetOrderListShopResult(dataPackage.getBody());
                        } else {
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

    @Override
    public void refuseOrder(Integer userId, String orderNo) {
        orderAction("refuseOrder", userId, orderNo);
    }

    @Override
    public void receiveOrder(Integer userId, String orderNo) {
        orderAction("receiveOrder", userId, orderNo);
    }

    @Override
    public void sendOrder(Integer userId, String orderNo) {
        orderAction("sendOrder", userId, orderNo);
    }

    private HashMap<String, String> params(String method, Integer userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", method);
        if (userId != null) {
            map.put("userId", GSONUtils.toJson(userId));
        }
        return map;
    }

    private void orderAction(final String method, Integer userId, String guidNo) {
        HashMap<String, String> map = params(method, userId);
        if (guidNo != null) {
            map.put("guidNo", GSONUtils.toJson(guidNo));
        }
        try {
            OkHttpUtils.post().url(URL).params(map).build().execute(new Callback<String>() {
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
                        Message<String> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() != Constants.OKHTTP_RESULT_SUCESS) {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        } else if ("refuseOrder".equals(method)) {
                            mView.setrefuseOrderResult(dataPackage.getBody());
                        } else if ("receiveOrder".equals(method)) {
                            mView.setreceiveOrderResult(dataPackage.getBody());
                        } else {
                            mView.setsendOrderResult(dataPackage.getBody());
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
