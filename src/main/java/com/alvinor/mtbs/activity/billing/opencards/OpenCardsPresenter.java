/*
 * Sends the three card-opening requests as form POSTs to one server and hands the results to the
 * view. The constructor stores the view and registers itself through setPresenter, so it must be
 * built with the fragment that will use it. Each request shows a loading indicator, posts
 * _Interface and _Methed fields plus its own parameters, reads the body as text and parses it into
 * a Message of the expected body type; every callback path hides the indicator. A success state
 * passes the body to the matching view setter, and any other state goes to showError with the
 * server's code and message.
 */
package com.alvinor.mtbs.activity.billing.opencards;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 开卡业务类
 */
public class OpenCardsPresenter extends BasePresenter implements OpenCardsContract.Presenter  {

    @NonNull
    private final OpenCardsContract.View mView;

    public OpenCardsPresenter(@NonNull OpenCardsContract.View loginView) {
        // Fails at once with the given message if the view is null.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }



    @Override
    public void getCardSnByPhoneNum(String phoneNum) {


        mView.mloading("加载中。。");
        try {

            HashMap<String, String> map = new HashMap<String, String>(16);

            map.put("_Interface", "IOutKdV3");
            map.put("_Methed", "GetCardSnByPhoneNum");
            // This request sends phoneNum through GSONUtils.toJson; the other two send the raw
            // string.
            map.put("phoneNum", GSONUtils.toJson(phoneNum));

            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Runs before onResponse; the string it returns becomes onResponse's argument.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged; the view hides the indicator but gets no
                    // showError call.
                    mView.mcancleLoading();
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    mView.mcancleLoading();
                    Logger.e(TAG, response);
                    try {
                        // The anonymous TypeToken subclass keeps the generic body type, so Gson
                        // can build Message<String> rather than raw maps.
                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);

                        // Only the success state reaches setCardSnByPhoneNum; the fragment then
                        // checks the body for an empty string.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            mView.setCardSnByPhoneNum(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A response that cannot be parsed ends here and is only logged; the view
                        // is not told.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getStoredCardType(String phoneNum) {

        mView.mloading("加载中。。");
        try {

            HashMap<String, String> map = new HashMap<String, String>(16);

            map.put("_Interface", "MatanF3.IOutRRKD");
            map.put("_Methed", "GetSellType");
            // Sent as a plain string: the account mobile passed in by the fragment.
            map.put("phoneNum", phoneNum);

            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map).build().execute(new Callback<String>() {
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
                    mView.mcancleLoading();
                    Logger.e(TAG, response);
                    try {
                        TypeToken<Message<List<SysOption>>> typeToken = new TypeToken<Message<List<SysOption>>>() {
                        };
                        Message<List<SysOption>> dataPackage = GSONUtils.fromJson(response, typeToken);

                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            // On success the whole list is passed on, and the fragment adds it to
                            // its drop-down adapter.
                            mView.setStoredCardType(dataPackage.getBody());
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

    @Override
    public void addMemberCard(String phoneNum, OutMemberCardInfo memberCardObject) {

        mView.mloading("加载中。。");
        try {

            HashMap<String, String> map = new HashMap<String, String>(16);

            map.put("_Interface", "IOutKdV3");
            map.put("_Methed", "AddMemberCard");
            map.put("phoneNum", phoneNum);
            // The card info is serialised to JSON and sent as the single mi field alongside
            // phoneNum.
            map.put("mi", GSONUtils.toJson(memberCardObject));

            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map).build().execute(new Callback<String>() {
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
                    mView.mcancleLoading();
                    Logger.e(TAG, response);
                    try {
                        TypeToken<Message<Boolean>> typeToken = new TypeToken<Message<Boolean>>() {
                        };
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, typeToken);

                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            // The body is the server's yes or no on opening the card; the fragment
                            // shows its dialog only for true.
                            mView.setMemberCard(dataPackage.getBody());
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
