/*
 * Loads a banner list for the slide view. getBannerListByQuery sends a GET with a fixed interface,
 * method and area parameter, parses the text reply into a Message of IconInfo items and, when the
 * state matches the success constant, passes the list to the view. Failures at any step are only
 * logged, so the view is never told about them.
 */
package com.alvinor.mtbs.activity.x_slide;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SlidePresenter extends BasePresenter implements
        SlideContract.Presenter {

    private final SlideContract.View mView;


    public SlidePresenter(@NonNull SlideContract.View loginView) {
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }

    @Override
    public void start() {

    }

    @Override
    public void getBannerListByQuery() {

        // Only guards building and enqueueing the request; errors raised inside the callback are
        // handled there.
        try {

            OkHttpUtils.get().url("http://api.shop.example")
                    .addParams("_Interface", "Matan.PageDesign_1")
                    .addParams("_Method", "GetIndexBrand")
                    .addParams("areaName", GSONUtils.toJson("100"))
                    .build()
                    .execute(new Callback<String>() {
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
                            LogUtil.i(TAG, response);

                            TypeToken<Message<List<IconInfo>>> typeToken = new TypeToken<Message<List<IconInfo>>>() {
                            };
                            Message<List<IconInfo>> dataPackage;
                            // Parsing has its own try, so a malformed reply returns early instead
                            // of throwing out of the callback.
                            try {
                                dataPackage = GSONUtils.fromJson(response, typeToken);
                            } catch (Exception e) {
                                Logger.e(e, "something happend");
                                return;
                            }
                            // The null check covers a parse that yields no object; any state other
                            // than success is dropped without calling the view.
                            if (dataPackage != null && dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.setGetBannerListByQueryResult(dataPackage.getBody());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
