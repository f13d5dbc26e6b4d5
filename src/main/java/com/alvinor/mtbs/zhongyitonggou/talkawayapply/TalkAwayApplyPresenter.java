package com.alvinor.mtbs.zhongyitonggou.talkawayapply;

import android.support.annotation.NonNull;

import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeOutFood;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the takeout application of the signed-in merchant; the view hears of it only on success.
 */
public class TalkAwayApplyPresenter extends BasePresenter implements TalkAwayApplyContract.Presenter {

    private final TalkAwayApplyContract.View mView;

    public TalkAwayApplyPresenter(@NonNull TalkAwayApplyContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void takeoutApplicationInfo(Integer userId, MsgTakeOutFood msgTakeOutFood) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method", "takeoutApplicationInfo");
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (msgTakeOutFood != null) {
                map.put("takeOutFood", GSONUtils.toJson(msgTakeOutFood));
            }
            OkHttpUtils.post().url("http://api.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                        };
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.settakeoutApplicationInfoResult(Boolean.TRUE.equals(dataPackage.getBody()));
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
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
