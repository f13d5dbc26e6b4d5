/*
 * Requests the ad-slot list for one slot id from the PageInfo service and reports the outcome to
 * the recommended-goods view. The constructor registers itself with the view via setPresenter.
 * getBannerListByQuery builds the query parameters and sends an asynchronous GET. The callback
 * reads the body as text and decodes it into a Message envelope. Then it either delivers the body
 * list or shows the envelope's error. Network failures also reach the view as an error, with no
 * code and the exception's message.
 */
package com.alvinor.mtbs.activity.home.recommend;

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

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter_RecommendGoods extends BasePresenter implements HomeContract_RecommendGoods.Presenter {

    /**
     * Set once in the constructor; all results and errors are reported to this view.
     */
    @NonNull
    private final HomeContract_RecommendGoods.View mView;

    public HomePresenter_RecommendGoods(@NonNull HomeContract_RecommendGoods.View loginView) {
        // A null view fails here with this message, so setPresenter below never runs on null.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }


    /**
     * Left empty; loading happens only through getBannerListByQuery.
     */
    @Override
    public void start() {


    }

    /**
     * 获取广告位列表（轮播图片列表）
     *
     * @param deviceId 设备ID
     * @param verify   验证（设备ID加密） NOT USE NOW
     * @param userId   用户ID
     * @param typeId   广告位ID
     */
    @Override
    public void getBannerListByQuery(String deviceId, String verify, int userId, final int typeId) {

        try {
            HashMap<String, String> requestParam = new HashMap<>();
            requestParam.put("_Interface", "ydmd.USL.Interface.PageInfo");
            // These two entries name the remote interface and method and are included in every
            // call.
            requestParam.put("_Method", "getAdsInpage");

            // A userId of -1 drops the parameter entirely; for example 7 is sent as the JSON text
            // 7.
            if (userId != -1)
                requestParam.put("userId", GSONUtils.toJson(userId));

            requestParam.put("typeId", GSONUtils.toJson(typeId));

            // The class-name tag groups this call with others tagged the same way, so they can be
            // cancelled together.
            OkHttpUtils.get().url("http://api.example/").params(requestParam).tag(HomeActivity.class.getName()).build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The body string returned here is what onResponse receives.
                            return response.body().string();

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            // The code argument is null because a transport failure carries no
                            // server code.
                            mView.showError(null, e.getMessage());

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // An anonymous TypeToken subclass captures Message of List of
                                // MsgAdsInpage, so Gson can rebuild the nested generic type.
                                TypeToken<Message<List<MsgAdsInpage>>> typeToken = new TypeToken<Message<List<MsgAdsInpage>>>() {
                                };

                                Message<List<MsgAdsInpage>> dataPackage = GSONUtils.fromJson(response, typeToken);

                                // Success delivers the body list; any other state shows the custom
                                // code and message and logs the message.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setGetBannerListByQueryResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A malformed body or an exception thrown by the view is logged
                                // here and goes no further.
                                Logger.e(e, TAG);
                            }


                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
