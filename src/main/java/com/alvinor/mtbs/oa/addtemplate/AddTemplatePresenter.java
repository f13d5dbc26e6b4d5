/*
 * Sends the template screen's create, load and edit requests to a remote service and feeds the
 * replies back to the view. Each request method builds a form-parameter map whose _Interface and
 * _Method entries name the remote operation. It then adds each non-null argument as text from
 * GSONUtils.toJson and posts the map with OkHttpUtils. The response body is read as a string and
 * parsed into a Message wrapper. When its state equals Constants.OKHTTP_RESULT_SUCESS, the body
 * goes to the matching set*Result callback; otherwise its custom code and message go to showError.
 */
package com.alvinor.mtbs.oa.addtemplate;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddTemplatePresenter extends BasePresenter implements AddTemplateContract.Presenter {

    @NonNull
    private final AddTemplateContract.View mView;

    public AddTemplatePresenter(@NonNull AddTemplateContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // Registers this presenter with the view, so constructing the presenter is enough to
        // connect both sides.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void createTemplate(Integer userId, String templateName, List<MsgTemplateDetail> templateDetail, List<MsgPersonnelLevel> templateUserLevel) {
        try {

            // Null arguments are left out of the map instead of being sent, so the server sees
            // that key missing.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "CreateTemplate");
            if (userId != null)
                map.put("userId", GSONUtils.toJson((Object) userId));
            if (templateName != null)
                map.put("templateName", GSONUtils.toJson((Object) templateName));
            if (templateDetail != null)
                map.put("templateDetail", GSONUtils.toJson(templateDetail));
            if (templateUserLevel != null)
                map.put("templateUserLevel", GSONUtils.toJson(templateUserLevel));
            // execute returns at once; the outcome arrives later in onResponse or onError.
            OkHttpUtils.post().url("http://api-server.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole body; the returned string is what onResponse receives.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are logged and shown to the user as an error.
                    Logger.e(e, "something happend");
                    mView.showError(null, "提交失败[" + e.getMessage() + "]，请重新提交");
                }


                @Override
                public void onResponse(String response) {
                    try {
                        TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                        };
                        // The anonymous TypeToken keeps Message<Boolean> at runtime, so the body
                        // is read as a Boolean.
                        Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setCreateTemplateResult(dataPackage.getBody());
                        } else {
                            // Any state other than the success constant reports the server's
                            // custom code and message instead of calling setCreateTemplateResult.
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // Parse failures, including a reply that is not Message JSON, are only
                        // logged.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or posting the request are printed, and nothing is
            // reported to the view.
            e.printStackTrace();
        }
    }

    @Override
    public void checkTemplate(Integer templateId, Integer userId) {
        try {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "CheckTemplate");
            // The -1 that the fragment uses for a new template is never sent; the templateId key
            // is left out instead.
            if (templateId != null && templateId != -1) {
                map.put("templateId", GSONUtils.toJson((Object) templateId));
            }
            if (userId != null)
                map.put("userId", GSONUtils.toJson((Object) userId));
            OkHttpUtils.post().url("http://api-server.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<MsgSingleTemplateDetail>> token = new TypeToken<Message<MsgSingleTemplateDetail>>() {
                        };
                        // On success, the body fills the view's name, field list and user levels.
                        Message<MsgSingleTemplateDetail> dataPackage = GSONUtils.fromJson(response, token);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setCheckTemplateResult(dataPackage.getBody());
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
    public void editTemplate(Integer templateId, Integer userId, String templateName, List<MsgTemplateDetail> templateDetail, List<MsgPersonnelLevel> templateUserLevel) {
        try {

            // Sends the same parameters as createTemplate plus templateId, with EditTemplate as
            // the method.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method", "EditTemplate");
            if (templateId != null && templateId != -1) {
                map.put("templateId", GSONUtils.toJson((Object) templateId));
            }
            if (userId != null)
                map.put("userId", GSONUtils.toJson((Object) userId));
            if (templateName != null)
                map.put("templateName", GSONUtils.toJson((Object) templateName));
            if (templateDetail != null)
                map.put("templateDetail", GSONUtils.toJson(templateDetail));
            if (templateUserLevel != null)
                map.put("templateUserLevel", GSONUtils.toJson(templateUserLevel));
            OkHttpUtils.post().url("http://api-server.example/").params(map).build().execute(new Callback<String>() {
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
                            // On success, the view sets result 1 and closes when the body is true.
                            mView.setEditTemplateResult(dataPackage.getBody());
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
