/*
 * Fetches the QR-code data for one coupon and passes it to the view. returnerweima builds a form
 * naming the remote interface and method plus the ids, then posts it. The callback decodes the
 * reply as a Message wrapping MsgCodeMess2; a success state goes to setreturnerweimaResult, any
 * other state to showError.
 */
package com.alvinor.mtbs.zhongyitonggou.couponqrcode;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgCodeMess2;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponQrCodePresenter extends BasePresenter implements CouponQrCodeContract.Presenter {
    private final CouponQrCodeContract.View mView;

    /**
     * Registers itself with the view at construction, so the view holds the presenter and the
     * presenter holds the view.
     */
    public CouponQrCodePresenter(@NonNull CouponQrCodeContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void returnerweima(Integer userId, Integer cId) {
        try {
            Map<String, String> targetPut = new HashMap<>();
            // _Interface and _Method pick the server-side handler; the other entries are its
            // arguments.
            targetPut.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            targetPut.put("_Method", "returnerweima");
            // A null id is left out of the form instead of being sent; present values are encoded
            // with GSONUtils.toJson, not toString.
            if (userId != null) {
                targetPut.put("userId", GSONUtils.toJson(userId));
            }
            if (cId != null) {
                targetPut.put("cId", GSONUtils.toJson(cId));
            }
            OkHttpUtils.post().url("http://api.example/").params(targetPut).build().execute(new Callback<String>() {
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
                        // The anonymous TypeToken subclass keeps the generic Message<MsgCodeMess2>
                        // type at runtime for Gson to decode into.
                        TypeToken<Message<MsgCodeMess2>> typeToken = new TypeToken<Message<MsgCodeMess2>>() {
                        };
                        Message<MsgCodeMess2> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setreturnerweimaResult(dataPackage.getBody());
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
