package com.alvinor.mtbs.zhongyitonggou.apply.product;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgUploadproduct;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请发布: reads the product to edit (or, for a new one, the shop's pay ways on an empty form) and
 * uploads the filled form. The screen passes the user first, then the product or the type.
 */
public class ApplyProductPresenter extends BasePresenter implements ApplyProductContract.Presenter {

    private final ApplyProductContract.View mView;

    public ApplyProductPresenter(@NonNull ApplyProductContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void findProductInfo(int userId, int productId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
        map.put("_Method", "findProductInfo");
        map.put("userId", GSONUtils.toJson(userId));
        map.put("productId", GSONUtils.toJson(productId));
        try {
            OkHttpUtils.post().url("http://api.example/").params(map).build().execute(new Callback<String>() {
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
                    try {
                        TypeToken<Message<ZyMsgUploadproduct>> token = new TypeToken<Message<ZyMsgUploadproduct>>() {
                        };
                        Message<ZyMsgUploadproduct> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setProductInfo(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadproduct(int userId, int type, ZyMsgUploadproduct msgUploadproduct) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
        map.put("_Method", "uploadproduct");
        map.put("userId", GSONUtils.toJson(userId));
        map.put("productType", GSONUtils.toJson(type));
        map.put("product", GSONUtils.toJson(msgUploadproduct));
        try {
            OkHttpUtils.post().url("http://api.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                        };
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.getUploadResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
