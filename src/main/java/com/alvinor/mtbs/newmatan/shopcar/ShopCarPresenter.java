package com.alvinor.mtbs.newmatan.shopcar;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCart;
import com.alvinor.mtbs.newmatan.bean.MsgShoppingCartByApp;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCarPresenter extends BasePresenter implements ShopCarContract.Presenter {
    private final ShopCarContract.View mView;

    public ShopCarPresenter(@NonNull ShopCarContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Runs the cart call and hands the answer's text to the handler; a failed answer goes to the
     * view's showError.
     */
    private void call(String method, String[] params, final Callback<String> onText) {
        com.zhy.http.okhttp.builder.GetBuilder builder = OkHttpUtils.get()
                .url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IShopCartInfo")
                .addParams("_Method", method);
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        builder.build().execute(onText);
    }

    private abstract class Answer extends Callback<String> {
        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e) {
            Logger.e(e, "something happend");
            mView.showError(null, e.getMessage());
        }
    }

    @Override
    public void getStores(String verify, int userId) {
        call("getShoppingCartByApp", new String[]{"userId", GSONUtils.toJson(userId)}, new Answer() {
            @Override
            public void onResponse(String response) {
                try {
                    Message<List<MsgShoppingCartByApp>> data = GSONUtils.fromJson(response,
                            new TypeToken<Message<List<MsgShoppingCartByApp>>>() {
                            });
                    if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                        mView.setStores(data.getBody());
                    } else {
                        mView.showError(data.getCustomCode(), data.getCustomMessage());
                    }
                } catch (Exception e) {
                    Logger.e(e, TAG);
                }
            }
        });
    }

    @Override
    public void deleteGoods(int userId, List<Integer> cartIds, final int position) {
        call("deleteShoppingCart", new String[]{"userId", GSONUtils.toJson(userId),
                "cartIds", GSONUtils.toJson(cartIds)}, new Answer() {
            @Override
            public void onResponse(String response) {
                ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setDeleteGoodsRes(Boolean.TRUE.equals(data.getBody()), position);
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    @Override
    public void addOrder(int userId, List<MsgShoppingCart> carts) {
        call("addOrderByShoppingCart", new String[]{"userId", GSONUtils.toJson(userId),
                "carts", GSONUtils.toJson(carts)}, new Answer() {
            @Override
            public void onResponse(String response) {
                ResString data = GSONUtils.fromJson(response, ResString.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setAddOrderRes(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    @Override
    public void collectionCartGoods(int userId, List<Integer> cartIds) {
        call("collectionCartGoods", new String[]{"userId", GSONUtils.toJson(userId),
                "cartIds", GSONUtils.toJson(cartIds)}, new Answer() {
            @Override
            public void onResponse(String response) {
                ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setCollection(Boolean.TRUE.equals(data.getBody()));
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
