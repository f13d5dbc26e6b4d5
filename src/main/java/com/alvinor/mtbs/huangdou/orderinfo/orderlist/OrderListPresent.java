package com.alvinor.mtbs.huangdou.orderinfo.orderlist;

import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgOrderInfoDetail;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单 of the points mall (Fy.Mall.Api.IOrderInfo), the same calls as the mall's order part makes:
 * confirm receipt, cancel, delete, pay again and reload one order.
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

    private void call(String method, String[] params, Callback<String> answer) {
        GetBuilder builder = OkHttpUtils.get().url(Constants.HTTP_ORDER)
                .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                .addParams("_Method", method);
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        builder.build().execute(answer);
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
            mView.showError(null, e.getMessage());
        }

        @Override
        public void onResponse(String response) {
            try {
                Message<T> data = GSONUtils.fromJson(response, token);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    onBody(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            } catch (Exception e) {
                Logger.e(e, TAG);
            }
        }

        abstract void onBody(T body);
    }

    @Override
    public void orderDeliverItemConfirm(int userId, int itemId, String expressSno) {
        call("orderDeliverItemConfirm", new String[]{"userId", GSONUtils.toJson(userId),
                "orderId", GSONUtils.toJson(itemId), "expressNo", GSONUtils.toJson(expressSno)},
                new Answer<String>(new TypeToken<Message<String>>() {
                }) {
                    @Override
                    void onBody(String body) {
                        mView.orderDeliverItemConfirmResult(body);
                    }
                });
    }

    @Override
    public void orderDeliverItemDel(int userId, int itemId, String expressSno) {
        call("orderDeliverItemDel", new String[]{"userId", GSONUtils.toJson(userId),
                "orderId", GSONUtils.toJson(itemId), "expressNo", GSONUtils.toJson(expressSno)},
                new Answer<Boolean>(new TypeToken<Message<Boolean>>() {
                }) {
                    @Override
                    void onBody(Boolean body) {
                        mView.orderDeliverItemDelResult(Boolean.TRUE.equals(body));
                    }
                });
    }

    @Override
    public void orderDeliverItemCancel(int userId, List<Integer> itemIdstring) {
        call("orderDeliverItemCancel", new String[]{"userId", GSONUtils.toJson(userId),
                "li", GSONUtils.toJson(itemIdstring)},
                new Answer<Boolean>(new TypeToken<Message<Boolean>>() {
                }) {
                    @Override
                    void onBody(Boolean body) {
                        mView.orderDeliverItemCancelResult(Boolean.TRUE.equals(body));
                    }
                });
    }

    /**
     * A new payment for the orders (by their numbers); the view gets its number.
     */
    @Override
    public void OrderDeliverPay(int userId, List<String> orderNostring) {
        call("OrderDeliverGuid", new String[]{"userId", GSONUtils.toJson(userId),
                "orderDeliverGuid", GSONUtils.toJson(orderNostring)},
                new Answer<String>(new TypeToken<Message<String>>() {
                }) {
                    @Override
                    void onBody(String body) {
                        mView.OrderDeliverPayResult(body);
                    }
                });
    }

    @Override
    public void getOrderDetailById(int userId, int id) {
        call("getOrderDetailById", new String[]{"userId", GSONUtils.toJson(userId), "orderId", GSONUtils.toJson(id)},
                new Answer<MsgOrderInfoDetail>(new TypeToken<Message<MsgOrderInfoDetail>>() {
                }) {
                    @Override
                    void onBody(MsgOrderInfoDetail body) {
                        mView.getOrderDetailByIdresult(body);
                    }
                });
    }
}
