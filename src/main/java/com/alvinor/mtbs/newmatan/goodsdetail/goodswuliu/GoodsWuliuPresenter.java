package com.alvinor.mtbs.newmatan.goodsdetail.goodswuliu;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgInGoodsExpress;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsWuliuPresenter extends BasePresenter implements GoodsWuliuContract.Presenter {
    private final GoodsWuliuContract.View mView;

    public GoodsWuliuPresenter(@NonNull GoodsWuliuContract.View view) {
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
     * The areas the goods is delivered to.
     */
    @Override
    public void getGoodsExprssArea(int userId, int goodsId) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                .addParams("_Method", "getGoodsExpressArea")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("goodsId", GSONUtils.toJson(goodsId))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<List<String>> data = GSONUtils.fromJson(response, new TypeToken<Message<List<String>>>() {
                });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setGoodsExpressArea(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }

    /**
     * The delivery of the goods to the area expressNo names: carrier, postage and time.
     */
    @Override
    public void getGoodsDetailInfo(int userId, int goodsId, String expressNo) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                .addParams("_Method", "getGoodsExpressInfo")
                .addParams("userId", GSONUtils.toJson(userId))
                .addParams("goodsId", GSONUtils.toJson(goodsId))
                .addParams("areaName", GSONUtils.toJson(expressNo))
                .build().execute(new Answer() {
            @Override
            public void onResponse(String response) {
                Message<MsgInGoodsExpress> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<MsgInGoodsExpress>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.getGoodsDetailInfoResult(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
