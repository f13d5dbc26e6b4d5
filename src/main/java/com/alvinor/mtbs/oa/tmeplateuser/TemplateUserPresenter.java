/*
 * Fetches a user's personnel levels from a remote API and passes them to the view.
 * personnelLevelList posts form parameters naming the remote interface and method, reads the
 * response body as a string, parses it into a Message wrapper and either hands its list to the
 * view or shows the message's custom error. Network and parse failures are only logged; the view
 * is not told about them.
 */
package com.alvinor.mtbs.oa.tmeplateuser;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TemplateUserPresenter extends BasePresenter implements TemplateUserContract.Presenter {

    private final TemplateUserContract.View mView;

    public TemplateUserPresenter(@NonNull TemplateUserContract.View loginView) {
        // Fails with NullPointerException on a null view; the field is set before setPresenter, so
        // the view is registered with a fully built presenter.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void personnelLevelList(final Integer userId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            params.put("_Method", "PersonnelLevelList");
            // userId is sent only when given, encoded as JSON text by GSONUtils; without it the
            // request carries just the interface and method names.
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }
            // The request runs asynchronously, so this method returns before any result; the outer
            // catch only covers building and queuing the request.
            OkHttpUtils
                    .post()
                    .url("http://api.example/")
                    .params(params)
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
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type so
                                // Gson can build the nested list of MsgPersonnelLevel.
                                TypeToken<Message<List<MsgPersonnelLevel>>> typeToken = new TypeToken<Message<List<MsgPersonnelLevel>>>() {
                                };
                                Message<List<MsgPersonnelLevel>> mesPackage = GSONUtils.fromJson(response, typeToken);
                                // Only the success state delivers the body; any other state goes
                                // to showError with the server's custom code and message.
                                if (mesPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setPersonnelLevelListResult(mesPackage.getBody());
                                } else {
                                    mView.showError(mesPackage.getCustomCode(), mesPackage.getCustomMessage());
                                    Logger.e(TAG, mesPackage.getCustomMessage());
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
