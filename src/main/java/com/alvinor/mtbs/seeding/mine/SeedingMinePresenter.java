/*
 * Fetches one user's details from a remote service and hands them to the view. getUserInfoDtl
 * posts form parameters naming the remote method. The callback reads the body as text and parses
 * it into a Message envelope. On the success state the UserData goes to the view; otherwise the
 * envelope's code and message go to showError. Network and parse failures are only logged.
 */
package com.alvinor.mtbs.seeding.mine;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.seeding.bean.UserData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SeedingMinePresenter extends BasePresenter implements
        SeedingMineContract.Presenter {

    private final SeedingMineContract.View mView;

    public SeedingMinePresenter(@NonNull SeedingMineContract.View loginView) {
        // A null view throws NullPointerException with this message; setPresenter then links the
        // view back to this presenter.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfoDtl(final Integer userId) {
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "XQPlay.Interface.XQPlayInterface");
            map.put("_Method", "GetUserInfoDtl");

            // A null userId is left out of the form; otherwise it is sent in JSON form, so 42
            // becomes "42".
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }

            RequestCall call = OkHttpUtils
                    .post()
                    .url("http://service.example/")
                    .params(map)
                    .build();

            Callback<String> callback = new Callback<String>() {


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
                        // The anonymous subclass keeps the generic type Message<UserData>, which
                        // Gson needs to fill the body.
                        TypeToken<Message<UserData>> typeToken = new TypeToken<Message<UserData>>() {
                        };

                        Message<UserData> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setGetUserInfoDtlResult(dataPackage.getBody());

                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A body that does not parse into the envelope lands here, and the view is
                        // not told.
                        Logger.e(e, TAG);
                    }
                }
            };

            call.execute(callback);


        } catch (Exception e) {
            // Failures while building the request are printed here and never passed to the view.
            e.printStackTrace();
        }
    }
}
