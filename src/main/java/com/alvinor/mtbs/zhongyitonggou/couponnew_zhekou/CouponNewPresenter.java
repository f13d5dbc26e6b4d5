/*
 * Sends a coupon-add request as a form POST and routes the parsed reply back to its
 * CouponNewContract.View. The constructor links both sides by calling setPresenter on the view.
 * addCounpon builds the parameters and posts them. In the response callback it either passes the
 * body to setaddCounponResult or reports the server's code and message through showError.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponNewPresenter  extends BasePresenter implements CouponNewContract.Presenter {

    private final CouponNewContract.View mView;

    public CouponNewPresenter(@NonNull CouponNewContract.View loginView) {
        // The view is checked for null before setPresenter is called, so a null argument fails
        // here with this message rather than at a later call.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addCounpon(Integer userId, MsgZongCounpon zongCoupon) {
        try {
            Map<String, String> params = new HashMap<>();
            // _Interface and _Method select the remote operation. userId and zongCoupon are sent
            // as JSON text, and each is left out of the form entirely when its argument is null.
            params.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            params.put("_Method", "addCounpon");
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }

            if (zongCoupon != null) {
                params.put("zongCoupon", GSONUtils.toJson(zongCoupon));
            }
            OkHttpUtils.post().url("http://api.example/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {

                    // Reads the whole response body as a string, which is then passed to
                    // onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged. The view is not told, so the form stays
                    // open with no message shown.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String Str) {
                    try {
                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(Str, typeToken);
                        // The reply is a Message envelope whose body is a String. Only a state
                        // equal to Constants.OKHTTP_RESULT_SUCESS forwards the body; any other
                        // state sends the custom code and message to showError.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setaddCounponResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse lands here and is only logged, so the view
                        // gets no callback.
                        Logger.e(e, TAG);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
