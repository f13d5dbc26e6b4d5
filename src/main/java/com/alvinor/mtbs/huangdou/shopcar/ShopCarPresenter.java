package com.alvinor.mtbs.huangdou.shopcar;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsCart;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCart;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCartByApp;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购物车 of the points mall (Fy.Mall.Api.IShopCartInfo): the cart by shop, removing goods or a
 * shop's goods, collecting goods and making the order form of the chosen goods.
 */
public class ShopCarPresenter extends BasePresenter implements ShopCarContract.Presenter {
    private final ShopCarContract.View mView;
    /**
     * The cart as last loaded, for removing a whole shop's goods.
     */
    private List<MsgShoppingCartByApp> stores = new ArrayList<MsgShoppingCartByApp>();

    public ShopCarPresenter(@NonNull ShopCarContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    private void call(String method, String[] params, Callback<String> answer) {
        GetBuilder builder = OkHttpUtils.get()
                .url(Constants.HTTP_SHOPCART)
                .addParams("_Interface", "Fy.Mall.Api.IShopCartInfo")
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
    public void getStores(String verify, int userId) {
        call("getShoppingCartByApp", new String[]{"userId", GSONUtils.toJson(userId)},
                new Answer<List<MsgShoppingCartByApp>>(new TypeToken<Message<List<MsgShoppingCartByApp>>>() {
                }) {
                    @Override
                    void onBody(List<MsgShoppingCartByApp> body) {
                        stores = body == null ? new ArrayList<MsgShoppingCartByApp>() : body;
                        mView.setStores(stores);
                    }
                });
    }

    /**
     * Removes every goods of the shop from the cart (as last loaded).
     */
    @Override
    public void deleteStores(String s, int userId, int shopId, final int position) {
        List<Integer> cartIds = new ArrayList<Integer>();
        for (MsgShoppingCartByApp store : stores) {
            if (store.getShopInfo() != null && store.getShopInfo().getId() == shopId) {
                for (MsgGoodsCart goods : store.getItems()) {
                    cartIds.add(goods.getShopCartId());
                }
            }
        }
        call("deleteShoppingCart", new String[]{"userId", GSONUtils.toJson(userId), "cartIds", GSONUtils.toJson(cartIds)},
                new Answer<Boolean>(new TypeToken<Message<Boolean>>() {
                }) {
                    @Override
                    void onBody(Boolean body) {
                        mView.setDeleteRes(Boolean.TRUE.equals(body), position);
                    }
                });
    }

    @Override
    public void deleteGoods(int userId, List<Integer> mList, final int position) {
        call("deleteShoppingCart", new String[]{"userId", GSONUtils.toJson(userId), "cartIds", GSONUtils.toJson(mList)},
                new Answer<Boolean>(new TypeToken<Message<Boolean>>() {
                }) {
                    @Override
                    void onBody(Boolean body) {
                        mView.setDeleteGoodsRes(Boolean.TRUE.equals(body), position);
                    }
                });
    }

    /**
     * Makes the order form of the chosen cart lines, each with its count; the view gets its number.
     */
    @Override
    public void addOrder(int userId, List<MsgShoppingCart> msgShoppingCart) {
        call("addOrderByShoppingCart", new String[]{"userId", GSONUtils.toJson(userId),
                        "carts", GSONUtils.toJson(msgShoppingCart)},
                new Answer<String>(new TypeToken<Message<String>>() {
                }) {
                    @Override
                    void onBody(String body) {
                        mView.setAddOrderRes(body);
                    }
                });
    }

    @Override
    public void collectionCartGoods(int userId, List<Integer> cartIds) {
        call("collectionCartGoods", new String[]{"userId", GSONUtils.toJson(userId), "cartIds", GSONUtils.toJson(cartIds)},
                new Answer<Boolean>(new TypeToken<Message<Boolean>>() {
                }) {
                    @Override
                    void onBody(Boolean body) {
                        mView.setCollection(Boolean.TRUE.equals(body));
                    }
                });
    }
}
