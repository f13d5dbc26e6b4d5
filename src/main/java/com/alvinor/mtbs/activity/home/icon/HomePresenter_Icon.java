/*
 * Requests the in-page ad list for the icon area of the home screen and delivers it to a view. The
 * presenter and view are linked in the constructor. getBannerListByQuery sends the parameters in a
 * tagged asynchronous GET. The reply is parsed into a Message of MsgAdsInpage items and routed
 * either to the result setter or to showError.
 */
package com.alvinor.mtbs.activity.home.icon;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter_Icon extends BasePresenter implements HomeContract_Icon.Presenter {
    private final HomeContract_Icon.View mView;
    /**
     * Rejects a null view with a NullPointerException, then hands this presenter to the view so
     * both hold a reference to each other.
     */
    public HomePresenter_Icon(@NonNull HomeContract_Icon.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getBannerListByQuery(String serialNumber, String apiVerify, int userId,int typeId)     {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.PageInfo");
            map.put("_Method", "getAdsInpage");
            // Passing -1 as userId omits the userId parameter entirely; for example, userId 7
            // sends it, while -1 sends only typeId, deviceId and verify besides the two routing
            // keys.
            if (userId!=-1) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            map.put("typeId", GSONUtils.toJson(typeId));
            map.put("deviceId", GSONUtils.toJson(serialNumber));
            map.put("verify", GSONUtils.toJson(apiVerify));
            // The tag groups this request under the activity's class name.
            OkHttpUtils
                    .get().url("http://api-service.example/")
                    .params(map)
                    .tag(HomeActivity.class.getName())
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }
                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String s) {
                            try {
                                // The TypeToken captures Message<List<MsgAdsInpage>> so the nested
                                // generic type survives for the JSON parser.
                                TypeToken<Message<List<MsgAdsInpage>>> typeToken = new TypeToken<Message<List<MsgAdsInpage>>>() {
                                };
                                Message<List<MsgAdsInpage>> dataPackage = GSONUtils.fromJson(s, typeToken);
                                // A state matching the success constant forwards the body; any
                                // other state shows the error code and message and logs the
                                // message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setGetBannerListByQueryResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Any exception during parsing or in the view callbacks is logged
                                // here and goes no further.
                                Logger.e(e, TAG);
                            }

                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while setting up the call are printed rather than shown to the
            // view.
            e.printStackTrace();
        }
    }



}
