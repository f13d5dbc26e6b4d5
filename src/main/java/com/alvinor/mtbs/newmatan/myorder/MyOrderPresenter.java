package com.alvinor.mtbs.newmatan.myorder;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyOrderPresenter extends BasePresenter implements MyOrderContract.Presenter {
    private final MyOrderContract.View mView;

    public MyOrderPresenter(@NonNull MyOrderContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    private abstract class Answer extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
            Logger.e(e, "something happend");
        }
    }

    /**
     * is_pay_status: -1 every order, else the orders in that state (0 unpaid, 10 unsent, 30 sent,
     * 40 to comment).
     */
    @Override
    public void getOrderInfoByUserId(int userId, int isPayStatus, int page, int pageSize) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "getOrderInfoByUserId")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("isPayStatus", GSONUtils.toJson(isPayStatus))
                .addParams("currentPage", GSONUtils.toJson(page))
                .addParams("pageSize", GSONUtils.toJson(pageSize))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<List<MsgOrderInfoDetail>> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<List<MsgOrderInfoDetail>>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.getOrderInfoByUserId(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    @Override
    public void orderDeliverItemConfirm(int userId, int orderId, String deliverId, final int isListRemove) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "orderDeliverItemConfirm")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("orderId", GSONUtils.toJson(orderId))
                .addParams("expressNo", GSONUtils.toJson(deliverId))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                ResString data = GSONUtils.fromJson(response, ResString.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.orderDeliverItemConfirmResult(data.getBody(), isListRemove);
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    @Override
    public void cancelOrder(int userId, List<Integer> orderIds, final int isDeleteOrder) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "orderDeliverItemCancel")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("li", GSONUtils.toJson(orderIds))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setCancelOrder(Boolean.TRUE.equals(data.getBody()), isDeleteOrder);
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * A new payment for the unpaid orders; the view gets its number.
     */
    @Override
    public void repayOrderById(int userId, List<Integer> orderIds) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "repayOrderById")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("li", GSONUtils.toJson(orderIds))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                ResString data = GSONUtils.fromJson(response, ResString.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setRepayOrderById(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
