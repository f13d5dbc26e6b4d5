/*
 * Presenter that loads a customer's member cards with one POST using "_Method" GetMemberInfoList
 * and passes the list to the view. A loading indicator is shown before the request, and both the
 * error path and the response path cancel it before doing anything else. A reply whose state
 * matches Constants.OKHTTP_RESULT_SUCESS delivers its body list. Other states go to showError with
 * the server's code and message.
 */
package com.alvinor.mtbs.activity.billing.yourcards;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class YourCardsPresenter extends BasePresenter implements YourCardsContract.Presenter {

    private final YourCardsContract.View mView;

    /**
     * Rejects a null view, then calls setPresenter so the view holds this instance. The activity
     * relies on this call to fill its own presenter field.
     */
    public YourCardsPresenter(@NonNull YourCardsContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * 获取会员卡列表
     *
     * @param currentPhone 当前用户手机号码 登录的的人   基本等同与 phoneNum
     * @param customerPhone 会员手机号 就是客人的手机号
     */
    @Override
    public void getMemberInfoList(String currentPhone, String customerPhone) {
        // Shown before the request is built; both callbacks cancel it as their first step.
        mView.mloading("加载中。。");
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "GetMemberInfoList");
            // The logged-in user's phone goes in phoneNum and the customer's phone in
            // customerPhone, in the parameter order the view uses.
            map.put("phoneNum", currentPhone);
            map.put("customerPhone", customerPhone);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            mView.mcancleLoading();
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Cancelled before parsing, so the indicator closes even when parsing
                            // throws below.
                            mView.mcancleLoading();
                            Logger.e(TAG, response);
                            try {
                                // The anonymous TypeToken subclass keeps the full type
                                // Message<List<OutMemberCardInfo>> at runtime, so Gson builds each
                                // list element as an OutMemberCardInfo.
                                TypeToken<Message<List<OutMemberCardInfo>>> token = new TypeToken<Message<List<OutMemberCardInfo>>>() {
                                };
                                Message<List<OutMemberCardInfo>> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setMemberInfoList(dataPackage.getBody());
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
