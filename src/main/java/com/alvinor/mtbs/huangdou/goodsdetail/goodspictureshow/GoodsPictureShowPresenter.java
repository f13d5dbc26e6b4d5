/*
 * Fetches a goods item's info over HTTP and hands it to the picture-show view. The constructor
 * registers this presenter with the view. getGoodsDetailInfo sends a GET with the interface and
 * method names plus the user and goods ids, and reads the body as a string. It then parses the
 * body into a Message that wraps MsgGoodsInfoByMtApp and calls initView on success, or showError
 * otherwise.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodspictureshow;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsPictureShowPresenter extends BasePresenter implements GoodsPictureShowContract.Presenter {
    private final GoodsPictureShowContract.View mView;

    public GoodsPictureShowPresenter(@NonNull GoodsPictureShowContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void getGoodsDetailInfo(int userId, int goodId) {
        try {
            OkHttpUtils.get()
                    .url("http://shop-api.example/")
                    .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                    .addParams("_Method", "getGoodInfo")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("goodsId", GSONUtils.toJson(goodId))
                    .build()
                    .execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Runs before onResponse; the string returned here is what onResponse
                    // receives.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged; the view is not told, so it keeps what it
                    // already showed.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous subclass keeps the full generic type
                        // Message<MsgGoodsInfoByMtApp> at runtime so the body can be parsed into
                        // it.
                        TypeToken<Message<MsgGoodsInfoByMtApp>> token = new TypeToken<Message<MsgGoodsInfoByMtApp>>() {
                        };
                        Message<MsgGoodsInfoByMtApp> dataPackage = GSONUtils.fromJson(response, token);
                        // Only the success state shows data; any other state passes the server's
                        // custom code and message to the view.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.initView(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception ex) {
                        // Malformed JSON or a null parsed message ends here: it is logged, and the
                        // view is not notified.
                        Logger.e(ex, TAG);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void start() {
    }

}
