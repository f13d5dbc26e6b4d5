/*
 * Presenter that posts an order-transfer request (interface IOutKdV3, method SendOtherUser) and
 * reports the outcome to its view. The constructor links itself to the view. sendOtherUser encodes
 * each argument with GSONUtils.toJson, posts the request through HttpUtil, and parses the reply as
 * Message<String>. A matching state calls setSendOtherUser, and any other state goes to showError.
 */
package com.alvinor.mtbs.activity.billing.capturebomb;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class CaptureBombPresenter extends BasePresenter implements CaptureBombContract.Presenter {
    private final CaptureBombContract.View mView;

    /**
     * 存入View和Presenter依赖
     *
     * @param loginView
     */
    public CaptureBombPresenter(@NonNull CaptureBombContract.View loginView) {
        // The view must not be null; setPresenter is called at once so the view can reach this
        // presenter before the constructor returns.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendOtherUser(String sn, String gh, String phone) {
        RequestParams params = new RequestParams();

        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "SendOtherUser");
        // Each value is JSON-encoded before it goes into the form, so a string goes out as a
        // quoted JSON string, not bare text.
        params.put("phoneNum", GSONUtils.toJson(phone));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("targetGh", GSONUtils.toJson(gh));


        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure is only logged; the view gets no error and no callback, so
                // the screen shows nothing.
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);//错误响应
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the generic type Message<String> at
                // runtime so the reply is parsed with its full type.
                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(data, token);
                // Success means getState equals Constants.OKHTTP_RESULT_SUCESS; any other state,
                // whatever its value, is treated as an error.
                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setSendOtherUser();

                } else {
                    // Passes the server's own code and message to the view unchanged.
                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                }
            }
        });
    }
}
