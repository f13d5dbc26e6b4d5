/*
 * Sends the coupon-list and coupon-claim requests as form POSTs to one endpoint and hands the
 * decoded replies to the view. Each request names the remote interface and method in _Interface
 * and _Method, and adds the ids that are not null, JSON-encoded through GSONUtils. The reply body
 * is read as a string and decoded into a Message wrapper, whose state decides between the view's
 * result callback and showError. Transport errors and decoding failures are only logged, so the
 * view hears nothing in those cases.
 */
package com.alvinor.mtbs.zhongyitonggou.couponget;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens to user actions from the UI {@link CouponGetFragment}, requests the coupon data
 * from the server and updates the UI.
 */
public class CouponGetPresenter extends BasePresenter implements CouponGetContract.Presenter {


    /**
     * Set once in the constructor, which also hands this presenter to the view.
     */
    private final CouponGetContract.View mView;

    public CouponGetPresenter(@NonNull CouponGetContract.View loginView) {

        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // The fragment relies on this call to get its presenter, since it never stores the one it
        // constructs.
        mView.setPresenter(this);


    }

    /**
     * Empty, so the fragment's call on every resume has no effect.
     */
    @Override
    public void start() {

    }

    @Override
    public void lingquCounpon(Integer userId,Integer  cId) {

        try {


            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            map.put("_Method", "lingquCounpon");
            // A null id is left out of the form instead of being sent; for example, userId 7 with
            // cId null posts only userId.
            if (userId!=null)
                map.put("userId", GSONUtils.toJson(userId));
            if (cId!=null)
                map.put("cId", GSONUtils.toJson(cId));


            OkHttpUtils
                    .post()
                    .url("http://api.coupon-shop.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as text, which becomes the string passed to
                            // onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view gets no error callback.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {

                            try {
                                // The anonymous subclass keeps the generic type Message<String>,
                                // so the body decodes as a String.
                                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                                };
                                Message<String> dataPackage = GSONUtils.fromJson(response, token);
                                // Any state other than OKHTTP_RESULT_SUCESS goes to showError with
                                // the server's custom code and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setlingquCounponResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }

                            } catch (Exception e) {
                                // A reply that doesn't decode into this shape lands here and is
                                // only logged.
                                Logger.e(e, TAG);
                            }
                        }
                    });

        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request reach here; reply
            // handling has its own catches.
            e.printStackTrace();
        }
    }

    @Override
    public void showLingquList(Integer userId,  Integer shopId) {
        try {


            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            map.put("_Method", "showLingquList");
            // Same null rule as lingquCounpon; a null shopId sends the request without a shopId
            // parameter.
            if (userId!=null)
                map.put("userId", GSONUtils.toJson(userId));
            if (shopId!=null)
                map.put("shopId", GSONUtils.toJson(shopId));


            OkHttpUtils
                    .post()
                    .url("http://api.coupon-shop.example/")
                    .params(map)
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

                            try {
                                // Decodes the body as a list of MsgZongCounpon; an empty list
                                // still counts as success and reaches the view.
                                TypeToken<Message<List<MsgZongCounpon>>> token = new TypeToken<Message<List<MsgZongCounpon>>>() {
                                };
                                Message<List<MsgZongCounpon>> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setshowLingquListResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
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
