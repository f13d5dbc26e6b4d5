package com.alvinor.mtbs.newmatan.goodsdetail.setmeal;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsPackage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailPresenter_SetMeal extends BasePresenter implements GoodsDetailContract_SetMeal.Presenter {
    private final GoodsDetailContract_SetMeal.View mView;

    public GoodsDetailPresenter_SetMeal(@NonNull GoodsDetailContract_SetMeal.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getGoodsPackage(String goodsId, int requestPageNum, int requestPageSize) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                .addParams("_Method", "getGoodsPackage")
                .addParams("goodsId", goodsId)
                .addParams("currentPage", GSONUtils.toJson(requestPageNum))
                .addParams("pageSize", GSONUtils.toJson(requestPageSize))
                .build().execute(new Callback<String>() {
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
                Message<List<MsgGoodsPackage>> data = GSONUtils.fromJson(response,
                        new TypeToken<Message<List<MsgGoodsPackage>>>() {
                        });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setGoodsPackage(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
