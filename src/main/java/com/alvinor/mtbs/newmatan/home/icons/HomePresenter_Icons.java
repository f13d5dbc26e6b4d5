/*
 * Fetches the home page image set, one MsgPageImage, and hands it to HomeContract_Icons.View.
 * Unlike the other home presenters it sends a POST, and it treats a null userId, not -1, as no
 * user. The callback decodes a Message<MsgPageImage> envelope and calls
 * setgetIndexForntImageResult on success or showError otherwise. Failures are only logged.
 */
package com.alvinor.mtbs.newmatan.home.icons;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgPageImage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter_Icons extends BasePresenter implements HomeContract_Icons.Presenter{
    private final HomeContract_Icons.View mView;

    public HomePresenter_Icons(@NonNull HomeContract_Icons.View loginView){
        // A null view throws immediately, before setPresenter is called on it.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // HomeFragment_Icons needs this presenter in place before onCreateView calls
        // getIndexForntImage.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getIndexForntImage(Integer userId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            // Selects the getIndexForntImage operation on the same IPageIndex interface the ad
            // requests use.
            map.put("_Method", "getIndexForntImage");
            // The boxed Integer lets null mean no user; 0 would still be sent, as "0".
            if(userId!=null)
                map.put("userId", GSONUtils.toJson(userId));
            // A POST sends the parameters in the form body instead of the query string.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30098/Api/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // The raw body string becomes the argument of onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous subclass keeps the MsgPageImage type argument, so
                                // Gson decodes the body into it.
                                TypeToken<Message<MsgPageImage>> token = new TypeToken<Message<MsgPageImage>>() {
                                };
                                Message<MsgPageImage> dataPackage = GSONUtils.fromJson(response, token);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    // The body is passed on as is, and HomeFragment_Icons reads
                                    // its image lists directly.
                                    mView.setgetIndexForntImageResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Exceptions from decoding or from the view are logged and
                                // dropped.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
