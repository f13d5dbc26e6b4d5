/*
 * Fetches the firm-order form for the address section with an HTTP GET and delivers it to the
 * view. getAddress builds the query, and the asynchronous callback parses the body into
 * Message<MsgFirmOrderForm>. On success the body goes to setAddressResult; otherwise the custom
 * code and message go to showError.
 */
package com.alvinor.mtbs.huangdou.firmorder.address;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FirmOrderPresenter_Address extends BasePresenter implements FirmOrderContract_Address.Presenter{

    private final FirmOrderContract_Address.View mView;

    /**
     * Registering with the view here is how the fragment gets its presenter; a null view throws
     * NullPointerException with the given message.
     */
    public FirmOrderPresenter_Address(@NonNull FirmOrderContract_Address.View view){
        mView = Preconditions.checkNotNull(view, "mView be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing runs on resume; loading starts only through getAddress.
     */
    @Override
    public void start() {

    }

    @Override
    public void getAddress(int userId,String guidOrderNo,int addressId) {
        try {
            Map<String, String> map = new HashMap<>();
            // _Interface and _Method name the remote service and method; every parameter value
            // passes through GSONUtils.toJson before sending.
            map.put("_Interface", "Fy.Mall.Api.IOrderInfo");
            map.put("_Method", "GetOrderInfo");
            map.put("userId", GSONUtils.toJson(userId));
            map.put("guidOrderNo", GSONUtils.toJson(guidOrderNo));
            // -1 means no chosen address, so the addressId parameter is left out of the query.
            if(addressId!=-1){
                map.put("addressId", GSONUtils.toJson(addressId));
            }

            OkHttpUtils.get()
                    .url("http://api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view is not told.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<MsgFirmOrderForm> for deserialization.
                                TypeToken<Message<MsgFirmOrderForm>> token = new TypeToken<Message<MsgFirmOrderForm>>() {};
                                Message<MsgFirmOrderForm> dataPackage = GSONUtils.fromJson(response, token);
                                // Only a state equal to OKHTTP_RESULT_SUCESS counts as success;
                                // any other state reaches showError with the server's custom code
                                // and message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setAddressResult(dataPackage.getBody());
                                } else {
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Parse errors and exceptions thrown by the view are logged here
                                // and not reported to the view.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
