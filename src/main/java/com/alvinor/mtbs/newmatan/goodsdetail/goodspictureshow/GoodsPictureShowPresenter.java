/*
 * Loads one goods item's details for the picture-show screen and hands them to its view. The
 * constructor binds view and presenter both ways. After that, getGoodsDetailInfo sends a GET to a
 * fixed API endpoint. The callback chain then decodes the reply: first the raw body string, then a
 * Message envelope, then either initView with the body or showError with the server's code and
 * message.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodspictureshow;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsPictureShowPresenter extends BasePresenter implements GoodsPictureShowContract.Presenter {


    /**
     * Set once in the constructor; every result or error from the request is reported to this
     * view.
     */
    private final GoodsPictureShowContract.View mView;

    public GoodsPictureShowPresenter(@NonNull GoodsPictureShowContract.View loginView) {
        // Fails fast with the given message when the view is null, before setPresenter is called
        // on it.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    /**
     * Does nothing; loading only starts when getGoodsDetailInfo is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getGoodsDetailInfo(int userid,int goodsId) {
        try {
            // Both ids are sent as their JSON text, so a goodsId of 42 goes as the parameter value
            // 42.
            OkHttpUtils.get()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                    .addParams("_Method", "getGoodInfo")
                    .addParams("userId",GSONUtils.toJson(userid))
                    .addParams("goodsId", GSONUtils.toJson(goodsId))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures are only logged here, so the view gets no error
                            // display for them.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic argument at
                                // runtime, so Gson builds a MsgGoodsInfoByMtApp inside the Message
                                // instead of a raw map.
                                TypeToken<Message<MsgGoodsInfoByMtApp>> listType =
                                        new TypeToken<Message<MsgGoodsInfoByMtApp>>() {
                                        };
                                Message<MsgGoodsInfoByMtApp> dataPackage;
                                dataPackage = GSONUtils.fromJson(response, listType);
                                // Only a state equal to the success constant shows the body; any
                                // other state goes to the view as an error and is logged.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS)
                                {
                                    mView.initView(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Parse failures and exceptions thrown by the view calls are only
                                // logged, so a bad reply leaves the view without initView or
                                // showError.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches only failures while building or starting the request; reply problems come
            // through onError or onResponse.
            e.printStackTrace();
        }
    }
}
