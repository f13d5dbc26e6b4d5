/*
 * Sends a new coupon to a remote service as a form POST and reports the outcome to its view. The
 * constructor stores the view and registers itself through setPresenter, so the two hold each
 * other. addCounpon builds the parameters, posts them, and its callback either passes the reply
 * body to setaddCounponResult or reports through showError.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_manjian;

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

import okhttp3.Call;
import okhttp3.Response;

/**
 *  新增优惠券
 */

public class CouponNewPresenter  extends BasePresenter implements CouponNewContract.Presenter {
    private final CouponNewContract.View mView;


    public CouponNewPresenter(@NonNull CouponNewContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // 持有View的引用 并且该View也持有Presenter的引用
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addCounpon(Integer userId,MsgZongCounpon zongCoupon) {
        try {
            // Every request carries _Interface and _Method to select the remote operation; each
            // data entry is added only when its argument is non-null.
            HashMap paramsMap = new HashMap<String, String>();
            paramsMap.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            paramsMap.put("_Method", "addCounpon");

            if (userId != null){
                paramsMap.put("userId",GSONUtils.toJson(userId));
            }
            if (zongCoupon != null){
                paramsMap.put("zongCoupon",GSONUtils.toJson(zongCoupon));
            }
            // execute queues the call and returns at once, so the outer catch covers only building
            // the request.
            OkHttpUtils
                    .post()
                    .url("http://shop-service.example/")
                    .params(paramsMap)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            // Transport failures reach the view with a null code and the
                            // exception's message.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken typeToken = new TypeToken<Message<String>>() {
                                };
                                Message message = GSONUtils.fromJson(response, typeToken);
                                // Only the success state forwards the body; any other state shows
                                // the server's custom code and message.
                                if (message.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setaddCounponResult((String)message.getBody());

                                } else {
                                    mView.showError(message.getCustomCode(), message.getCustomMessage());
                                    Logger.e(TAG,message.getCustomMessage());
                                }

                            } catch (Exception e) {
                                // A malformed reply is only logged, so the view gets neither
                                // result nor error.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
