/*
 * Loads one page of a user's coupons for the list fragment by posting a form request, then passes
 * the decoded page back to the view. The constructor registers the presenter with the view, after
 * which the view calls showCouponUser. The response is read as a string, parsed into a Message
 * that wraps a coupon list, and sent to setshowCouponUserResult or to showError depending on its
 * state code.
 */
package com.alvinor.mtbs.zhongyitonggou.couponmy.cell;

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
 * 我的优惠券
 */
public class CouponMyCellPresenter extends BasePresenter implements CouponMyCellContract.Presenter {

    private final CouponMyCellContract.View mView;

    public CouponMyCellPresenter(@NonNull CouponMyCellContract.View loginView) {
        // A null view makes checkNotNull throw with this message before setPresenter is called.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }

    @Override
    public void start() {
    }

    @Override
    public void showCouponUser(Integer userId, Integer current, Integer states) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The request names its target in the _Interface and _Method fields, and each argument
            // becomes its own form field.
            map.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            map.put("_Method", "showCouponUser");
            // Each non-null argument is JSON-encoded, so the Integer 2 becomes the string "2"; a
            // null argument is left out of the request.
            if (userId != null) map.put("userId", GSONUtils.toJson(userId));
            if (current != null) map.put("current", GSONUtils.toJson(current));
            if (states != null) map.put("states", GSONUtils.toJson(states));
            OkHttpUtils
                    .post()
                    .url("http://api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The whole body is read into one string, which onResponse then
                            // parses.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Transport failures are only logged; the view gets no callback.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<List<MsgZongCounpon>>, so the parser can build the
                                // nested coupon list.
                                TypeToken<Message<List<MsgZongCounpon>>> token = new TypeToken<Message<List<MsgZongCounpon>>>() {
                                };
                                Message<List<MsgZongCounpon>> dataPackage = GSONUtils.fromJson(response, token);
                                // Only the success state constant delivers the body to the view;
                                // any other state shows the response's custom code and message
                                // instead.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setshowCouponUserResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A parse failure, or an exception thrown from the view callbacks,
                                // is only logged.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
