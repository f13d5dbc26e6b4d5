/*
 * Fetches banner ads over HTTP and hands them to the bound view. The constructor registers itself
 * as the view's presenter. getBanners builds query parameters and sends an asynchronous GET with
 * OkHttpUtils. Its callback decodes the body into a Message wrapping a MsgAdsInpage list. A
 * success state delivers the list through setBanners, and any other state goes to showError;
 * network and parse failures are only logged.
 */
package com.alvinor.mtbs.zhongyitonggou.home.banner;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取轮播图片
 */
public class HomePresenter_Banner extends BasePresenter implements
        HomeContract_Banner.Presenter {

    private final HomeContract_Banner.View mBannerView;

    public HomePresenter_Banner(@NonNull HomeContract_Banner.View loginView) {
        // Registering this presenter on the view here is what gives the fragment its mPresenter.
        mBannerView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mBannerView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getBanners(final String cityname, final String point, int type) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // _Interface and _Method name the remote call; each value passes through
            // GSONUtils.toJson before being sent.
            map.put("_Interface", "ZongShopng.Interface.ZongAround");
            map.put("_Method", "getAdsInpage");
            map.put("cityName", GSONUtils.toJson(cityname));
            // An empty point leaves the parameter out. A null point throws here and is caught and
            // printed below.
            if (!point.equals("")) {
                map.put("point", GSONUtils.toJson(point));
            }
            map.put("type", GSONUtils.toJson(1));
            OkHttpUtils
                    .get()
                    .url("http://api.shop.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The whole body, read as a string, becomes the onResponse argument.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Only logged; the view gets no call, so the banner keeps its previous
                            // state.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {

                                // The anonymous TypeToken subclass keeps the generic type, so Gson
                                // can build Message<List<MsgAdsInpage>>.
                                TypeToken<Message<List<MsgAdsInpage>>> token =
                                        new TypeToken<Message<List<MsgAdsInpage>>>() {
                                        };
                                Message<List<MsgAdsInpage>> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                                    mBannerView.setBanners(dataPackage.getBody());
                                } else {
                                    mBannerView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Malformed JSON, or an exception thrown from the view, is logged
                                // and not reported to the view.
                                Logger.e(e, TAG);
                            }
                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
