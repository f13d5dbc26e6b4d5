/*
 * Fetches a page of LiveData from a remote service and hands it to the view. getPageIndex posts
 * form parameters naming the remote method. Its callback reads the body as text and parses it into
 * a Message envelope. On the success state the list goes to the view; otherwise the envelope's
 * code and message go to showError. Network and parse failures are only logged.
 */
package com.alvinor.mtbs.seeding.home;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.seeding.bean.LiveData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SeedingHomePresenter extends BasePresenter implements
        SeedingHomeContract.Presenter {

    private final SeedingHomeContract.View mView;

    public SeedingHomePresenter(@NonNull SeedingHomeContract.View loginView) {
        // A null view throws NullPointerException with this message; setPresenter then links the
        // view back to this presenter.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPageIndex(final Integer userId, final Integer typeId) {
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "XQPlay.Interface.XQPlayInterface");
            map.put("_Method", "GetPageIndex");

            // Null ids are left out of the form; a value is sent in JSON form, so 42 becomes "42".
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (typeId != null) {
                map.put("typeId", GSONUtils.toJson(typeId));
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
                        // The anonymous subclass keeps the full generic type, which Gson needs to
                        // build the nested list.
                        TypeToken<Message<List<LiveData>>> typeToken = new TypeToken<Message<List<LiveData>>>() {
                        };

                        Message<List<LiveData>> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // typeId is returned as the page code. If it is null, unboxing it for
                            // the int parameter throws, and the catch below logs it, so the view
                            // gets no result.
                            mView.setGetPageIndexResult(dataPackage.getBody(), typeId);
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                    }
                }
            };

            call.execute(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
