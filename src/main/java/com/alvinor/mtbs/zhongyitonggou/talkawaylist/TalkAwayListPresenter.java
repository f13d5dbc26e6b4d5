/*
 * Sends two POST requests to one endpoint and hands each decoded reply to the view given to the
 * constructor. The remote operation is chosen by the "_Interface" and "_Method" parameters. Each
 * argument that is not null is passed through GSONUtils.toJson before it becomes a parameter, and
 * null arguments are left out of the request. A reply is parsed into a Message envelope: a state
 * equal to Constants.OKHTTP_RESULT_SUCESS sends its body to the view, and any other state goes to
 * showError. Network errors and exceptions while handling a reply are only logged, so the view
 * gets no callback for them.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeoutFoodList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TalkAwayListPresenter extends BasePresenter implements TalkAwayListContract.Presenter {

    private final TalkAwayListContract.View mView;

    /**
     * Fails fast with a NullPointerException carrying the given message when the view is null,
     * then registers this presenter with the view so the view can call back into it.
     */
    public TalkAwayListPresenter(@NonNull TalkAwayListContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void gettakeoutFoodList(Integer userId, Integer shopId) {
        try {

            Map<String, String> params = new HashMap<String, String>();
            params.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            params.put("_Method", "gettakeoutFoodList");
            // A null id is left out of the request rather than sent as a value.
            if (userId != null) params.put("userId", GSONUtils.toJson(userId));
            if (shopId != null) params.put("shopId", GSONUtils.toJson(shopId));

            OkHttpUtils.post().url("http://api.example/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole response body into one string, which is what onResponse
                    // receives.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {

                    Logger.e(e, "something happend");

                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous subclass keeps the full generic type
                        // Message<MsgTakeoutFoodList> at runtime, so the body is parsed as
                        // MsgTakeoutFoodList and not left as a generic map.
                        TypeToken<Message<MsgTakeoutFoodList>> dataToken = new TypeToken<Message<MsgTakeoutFoodList>>() {
                        };
                        Message<MsgTakeoutFoodList> dataPackage = GSONUtils.fromJson(response, dataToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            mView.setgettakeoutFoodListResult(dataPackage.getBody());
                        } else {
                            // The view gets the server's own code and message, and the message is
                            // also written to the log.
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


    @Override
    public void addOrderByGoodsDetail(String deviceId, String verify, Integer userId, List<MsgOrderItem> items) {
        try {

            Map<String, String> params = new HashMap<String, String>();
            params.put("_Interface", "ZongShopng.Interface.OrderPayInfo");
            params.put("_Method", "addOrderByGoodsDetail");
            if (deviceId != null) params.put("deviceId", GSONUtils.toJson(deviceId));
            if (verify != null) params.put("verify", GSONUtils.toJson(verify));
            if (userId != null) params.put("userId", GSONUtils.toJson(userId));
            // The whole item list becomes one parameter holding its JSON text, not one parameter
            // per item.
            if (items != null) params.put("items", GSONUtils.toJson(items));

            OkHttpUtils.post().url("http://api.example/").params(params).build().execute(new Callback<String>() {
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
                        // This call's body is parsed as a plain String and passed to the view
                        // unchanged.
                        TypeToken<Message<String>> dataToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(response, dataToken);

                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            mView.setaddOrderByGoodsDetailResult(dataPackage.getBody());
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
