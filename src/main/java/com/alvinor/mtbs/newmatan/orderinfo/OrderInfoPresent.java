package com.alvinor.mtbs.newmatan.orderinfo;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class OrderInfoPresent extends BasePresenter implements OrderInfoContract.Present {
    private final OrderInfoContract.View mView;

    public OrderInfoPresent(@NonNull OrderInfoContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getOrderDetailByNo(int userId, int orderId) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", "getOrderDetailById")
                .addParams("userId", GSONUtils.toJson(userId))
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
                Message<MsgOrderInfoDetail> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<MsgOrderInfoDetail>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.getMsgOrderInfoDetail(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
