package com.alvinor.mtbs.zhongyitonggou.home.recommendgoods;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads one page of the shops near the current position (or in the city) for the home list.
 */
public class HomePresenter_RecommendGoods extends BasePresenter implements HomeContract_RecommendGoods.Presenter {
    private final HomeContract_RecommendGoods.View mView;

    public HomePresenter_RecommendGoods(@NonNull HomeContract_RecommendGoods.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIndexGoodsList(String cityName, String point, int pageNum) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.ZongAround");
            map.put("_Method", "getNearyShop");
            map.put("cityName", GSONUtils.toJson(cityName));
            // An empty point is left out, so the shops of the city come in no distance order.
            if (!point.equals("")) {
                map.put("point", GSONUtils.toJson(point));
            }
            map.put("currentPage", GSONUtils.toJson(pageNum));
            OkHttpUtils.get().url("http://shop-api.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<List<ZongShop>>> typeToken = new TypeToken<Message<List<ZongShop>>>() {
                        };
                        Message<List<ZongShop>> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setIcons(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
