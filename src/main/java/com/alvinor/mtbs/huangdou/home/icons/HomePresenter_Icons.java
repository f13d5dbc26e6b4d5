/*
 * Requests the front and back images for the home icon page and passes them to the view.
 * Construction registers the presenter with its view, which must happen before the view calls
 * getIndexForntImage. Unlike the ad presenters, it sends a POST, takes a nullable Integer user id
 * and expects one MsgPageImage in the response. The reply text becomes a Message, and its state
 * decides between setgetIndexForntImageResult and showError.
 */
package com.alvinor.mtbs.huangdou.home.icons;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgPageImage;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter_Icons extends BasePresenter implements HomeContract_Icons.Presenter {


    /**
     * Set once, and the target of every result or error report.
     */
    private final HomeContract_Icons.View mView;

    public HomePresenter_Icons(@NonNull HomeContract_Icons.View loginView) {
        // Guava rejects a null view with NullPointerException before anything is registered.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getIndexForntImage(Integer userId) {
        // Catches only failures while building and queuing the request.
        try {
            HashMap map = new HashMap<String, String>();
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            map.put("_Method", "getIndexForntImage");
            // A null userId leaves the parameter out, and otherwise it is sent as the JSON text of
            // the number.
            if (userId != null) map.put("userId", GSONUtils.toJson(userId));
            OkHttpUtils.post()
                    .url("http://mall-api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The body becomes one String, which onResponse then parses.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Failed calls are only logged, and the view does not hear about them.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The TypeToken subclass keeps the Message<MsgPageImage> type so
                                // Gson builds the real object.
                                TypeToken<Message<MsgPageImage>> type = new TypeToken<Message<MsgPageImage>>() {
                                };
                                Message<MsgPageImage> dataPackage = GSONUtils.fromJson(response, type);
                                // Only Constants.OKHTTP_RESULT_SUCESS counts as success; any other
                                // state passes the server's custom code and message to showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setgetIndexForntImageResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Parse errors and exceptions from the view callbacks are logged
                                // here, and nothing is shown to the user.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
