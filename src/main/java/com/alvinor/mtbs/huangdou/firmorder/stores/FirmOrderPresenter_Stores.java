package com.alvinor.mtbs.huangdou.firmorder.stores;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.huangdou.bean.MsgZjCoupons;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 确认订单 of the points mall (Fy.Mall.Api.IOrderInfo): the order form for the address, the
 * member's 抵扣券 for it, and placing the order with or without them.
 */
public class FirmOrderPresenter_Stores extends BasePresenter implements FirmOrderContract_Stores.Presenter {
    private final FirmOrderContract_Stores.View mView;

    public FirmOrderPresenter_Stores(@NonNull FirmOrderContract_Stores.View view) {
        mView = Preconditions.checkNotNull(view, "mView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Reads the answer's JSON into the wrapper the token names; a failed answer goes to showError.
     */
    private abstract class Answer<T> extends Callback<String> {
        private final TypeToken<Message<T>> token;

        Answer(TypeToken<Message<T>> token) {
            this.token = token;
        }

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
                Message<T> data = GSONUtils.fromJson(response, token);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    onBody(data.getBody());
                } else {
                    Logger.e(TAG, data.getCustomMessage());
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            } catch (Exception e) {
                Logger.e(e, TAG);
            }
        }

        abstract void onBody(T body);
    }

    /**
     * The order form (shops, goods, postage, total) for the address; -1 leaves the choice of
     * address to the server.
     */
    @Override
    public void getAddress(int userId, String orderNo, int addressId) {
        com.zhy.http.okhttp.builder.GetBuilder builder = OkHttpUtils.get()
                .url(Constants.HTTP_ORDER)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "GetOrderInfo")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("guidOrderNo", GSONUtils.toJson(orderNo));
        if (addressId != -1) {
            builder.addParams("addressId", GSONUtils.toJson(addressId));
        }
        builder.build().execute(new Answer<MsgFirmOrderForm>(new TypeToken<Message<MsgFirmOrderForm>>() {
        }) {
            @Override
            void onBody(MsgFirmOrderForm body) {
                mView.setAddressResult(body);
            }
        });
    }

    /**
     * The member's 抵扣券 and how much of them the order can use.
     */
    @Override
    public void getDeduction(int userId, String orderNo) {
        OkHttpUtils.get()
                .url(Constants.HTTP_ORDER)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "getDeduction")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("guidOrderNo", GSONUtils.toJson(orderNo))
                .build()
                .execute(new Answer<MsgZjCoupons>(new TypeToken<Message<MsgZjCoupons>>() {
                }) {
                    @Override
                    void onBody(MsgZjCoupons body) {
                        mView.setdeductionResult(body);
                    }
                });
    }

    /**
     * Places the order of the form (useTyb 1: paying with the 抵扣券 as far as they go); the view
     * gets the number of its payment.
     */
    @Override
    public void sumitOrder(int userId, MsgFirmOrderForm msgFirmOrderForm, int useTyb) {
        OkHttpUtils.post()
                .url(Constants.HTTP_ORDER)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "CreateOrderPay")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("mf", GSONUtils.toJson(msgFirmOrderForm))
                .addParams("useTyb", GSONUtils.toJson(useTyb))
                .build()
                .execute(new Answer<String>(new TypeToken<Message<String>>() {
                }) {
                    @Override
                    void onBody(String body) {
                        mView.setSumitOrderRes(body);
                    }
                });
    }
}
