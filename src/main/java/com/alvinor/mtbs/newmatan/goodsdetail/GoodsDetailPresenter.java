package com.alvinor.mtbs.newmatan.goodsdetail;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailPresenter extends BasePresenter implements GoodsDetailContract.Present {
    private final GoodsDetailContract.View mView;

    public GoodsDetailPresenter(@NonNull GoodsDetailContract.View view) {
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

    @Override
    public void getGoodsDetailInfo(int userId, int goodsId) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                .addParams("_Method", "getGoodInfo")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("goodsId", GSONUtils.toJson(goodsId))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<MsgGoodsInfoByMtApp> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<MsgGoodsInfoByMtApp>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.initView(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * type "add" collects the goods, "cancel" takes it out of the collection.
     */
    @Override
    public void modifyGoodsCollection(final String type, int userId, int goodId) {
        OkHttpUtils.post().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IShopCartInfo")
                .addParams("_Method", "changeGoodsCollectionState")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("goodId", GSONUtils.toJson(goodId))
                .addParams("type", GSONUtils.toJson(type))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                ResBoolean data = GSONUtils.fromJson(response, ResBoolean.class);
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS && Boolean.TRUE.equals(data.getBody())) {
                    mView.modifyGoodsCollectionResult("add".equals(type));
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
