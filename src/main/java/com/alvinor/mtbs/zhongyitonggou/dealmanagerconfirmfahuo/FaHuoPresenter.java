/*
 * Submits shipping details for an order and reports back to the view. confirmSendPro posts a form
 * naming the OrderInfo interface and its confirmSendPro method with the order guid, express name
 * and express id. The callback decodes the reply as a Message wrapping a String and sends a
 * success state to setconfirmSendProResult, any other state to showError.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FaHuoPresenter extends BasePresenter implements FaHuoContract.Presenter {
    private final FaHuoContract.View mView;

    /**
     * Registers itself with the view during construction; the fragment's constructor relies on
     * this to set its mPresenter.
     */
    public FaHuoPresenter(@NonNull FaHuoContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void confirmSendPro(String guidNo, String expressName, String expressId) {
        try {
            Map<String, String> targetPut = new HashMap<>();
            targetPut.put("_Interface", "ZongShopng.Interface.OrderInfo");
            targetPut.put("_Method", "confirmSendPro");
            // Each null argument is omitted from the form; present strings are encoded with
            // GSONUtils.toJson rather than sent raw.
            if (guidNo != null) {
                targetPut.put("guidNo", GSONUtils.toJson(guidNo));
            }
            if (expressName != null) {
                targetPut.put("expressName", GSONUtils.toJson(expressName));
            }
            if (expressId != null) {
                targetPut.put("expressId", GSONUtils.toJson(expressId));
            }
            OkHttpUtils.post().url("http://api.example/").params(targetPut).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // The body is read fully into one string here, before onResponse sees it.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The TypeToken subclass preserves Message<String> at runtime so the body
                        // is decoded as a String.
                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setconfirmSendProResult(dataPackage.getBody());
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
