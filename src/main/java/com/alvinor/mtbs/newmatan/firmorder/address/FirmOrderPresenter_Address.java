/*
 * Fetches an order's form over HTTP and passes it to the view. The constructor links both sides by
 * handing itself to the view's setPresenter. getAddress builds a GET request whose parameters name
 * the remote interface and method, plus the encoded user id, order number and optional address id.
 * The reply is handled in callbacks: a success state delivers the body to setAddressResult, any
 * other state goes to showError, and network or parse failures are only logged.
 */
package com.alvinor.mtbs.newmatan.firmorder.address;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FirmOrderPresenter_Address extends BasePresenter implements FirmOrderContract_Address.Presenter {
    private final FirmOrderContract_Address.View mView;

    public FirmOrderPresenter_Address(@NonNull FirmOrderContract_Address.View view) {
        mView = Preconditions.checkNotNull(view, "mView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getAddress(int userId, String guidOrderNo, int addressId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("_Interface", "Fy.Mall.Api.IOrderInfo");
            map.put("_Method", "GetOrderInfo");
            // Each value goes through GSONUtils.toJson before it is sent as a query parameter.
            map.put("userId", GSONUtils.toJson(userId));
            map.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            // addressId -1 means no address was chosen, so the server picks one
            if (addressId != -1) {
                map.put("addressId", GSONUtils.toJson(addressId));
            }

            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:30098/Api/")
                    .params(map)
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // The raw body text is passed unchanged to onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // The view is not notified of a network failure, so the screen keeps whatever
                    // it showed before.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type, so the body is
                        // parsed as MsgFirmOrderForm and not as a bare map.
                        TypeToken<Message<MsgFirmOrderForm>> tt = new TypeToken<Message<MsgFirmOrderForm>>() {
                        };
                        Message<MsgFirmOrderForm> dataPackage = GSONUtils.fromJson(response, tt);
                        // Only the state field decides success. On failure, the custom code and
                        // message are passed to the view unchanged.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setAddressResult(dataPackage.getBody());
                        } else {
                            Logger.e(TAG, dataPackage.getCustomMessage());
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // Parse errors, and exceptions thrown from the view's handlers, end up
                        // here and are only logged.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
