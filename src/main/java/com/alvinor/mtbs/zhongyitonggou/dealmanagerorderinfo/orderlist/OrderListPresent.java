package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderlist;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Confirms or cancels the whole order by its number; the view gets the server's state (1 done).
 */
public class OrderListPresent extends BasePresenter implements OrderListContract.Present {

    private final OrderListContract.View mView;

    public OrderListPresent(OrderListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void orderConfirmByOrderId(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "orderConfirm");
        map.put("guidNo", GSONUtils.toJson(orderNo));
        post(map, true);
    }

    @Override
    public void orderCancelByOrderId(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.OrderInfo");
        map.put("_Method", "orderItemCancel");
        map.put("li", GSONUtils.toJson(Collections.singletonList(orderNo)));
        post(map, false);
    }

    private void post(HashMap<String, String> map, final boolean confirm) {
        try {
            OkHttpUtils.post().url("http://shop-api.example/").params(map).build().execute(new Callback<String>() {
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
                        Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            if (confirm) {
                                mView.setOrderConfirmByOrderIdResult(dataPackage.getState());
                            } else {
                                mView.setOrderCancelByOrderIdResult(dataPackage.getState());
                            }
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
}
