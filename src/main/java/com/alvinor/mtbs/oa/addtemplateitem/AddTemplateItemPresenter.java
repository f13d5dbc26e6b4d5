/*
 * Sends two asynchronous form POST requests to the remote service, one to add a template for a
 * user and one to fetch all template lists, and hands the parsed answers to the bound view. Each
 * call puts _Interface and _Method entries into a parameter map to pick the remote operation, adds
 * the optional ids, posts it through OkHttpUtils and reads the body as a string. The string is
 * parsed into a generic Message wrapper. A success state passes the body to the view, and any
 * other state goes to showError. The view is bound in the constructor, so it exists before any
 * request can run.
 */
package com.alvinor.mtbs.oa.addtemplateitem;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.oa.bean.MsgAllTemplateList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AddTemplateItemPresenter extends BasePresenter implements AddTemplateItemContract.Presenter {

    /**
     * The only link back to the UI; both response callbacks write to it, so it must stay usable
     * while a request can still answer.
     */
    private final AddTemplateItemContract.View mView;

    public AddTemplateItemPresenter(@NonNull AddTemplateItemContract.View loginView) {
        // Guava throws a NullPointerException here if no view is given, so setPresenter is never
        // called on null.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    /**
     * Nothing is loaded at start; requests run only when the view calls addTemplate or
     * aLLTemplateList.
     */
    @Override
    public void start() {

    }

    @Override
    public void addTemplate(Integer templateId, Integer userId) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method","AddTemplate");
            // Both ids are optional: a null id is left out of the map, so the server gets no key
            // for it rather than an empty value.
            if (userId != null) {
                map.put("userId",GSONUtils.toJson(userId));
            }
            if (templateId != null) {
                map.put("templateId",GSONUtils.toJson(templateId));
            }
            // With a callback, execute returns at once and the outcome arrives later in onResponse
            // or onError.
            OkHttpUtils.post().url("http://api.oa-service.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A network failure is only logged; the view gets no call and is not
                            // told the request ended.
                            Logger.e(e,"something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<Boolean> at run time, so the body is read as a Boolean.
                                TypeToken<Message<Boolean>> listType = new TypeToken<Message<Boolean>>() {
                                };

                                Message<Boolean> dataPackage = GSONUtils.fromJson(response, listType);
                                // Example: a state equal to OKHTTP_RESULT_SUCESS sends the Boolean
                                // body to setAddTemplateResult; any other state sends the custom
                                // code and message to showError.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setAddTemplateResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A parse failure or an exception thrown by the view callback ends
                                // here and is only logged.
                                Logger.e(e, TAG);
                            }
                        }
                    });

        } catch (Exception e) {
            // Catches only errors raised while building or dispatching the request; response
            // errors come later in the callback and never reach this block.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as addTemplate, but it sends only the optional userId and expects a
     * MsgAllTemplateList body.
     */
    @Override
    public void aLLTemplateList(Integer userId) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            map.put("_Method","ALLTemplateList");
            if (userId != null) {
                map.put("userId",GSONUtils.toJson(userId));
            }
            OkHttpUtils.post().url("http://api.oa-service.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e,"something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<MsgAllTemplateList>> listType = new TypeToken<Message<MsgAllTemplateList>>() {
                                };

                                Message<MsgAllTemplateList> dataPackage = GSONUtils.fromJson(response, listType);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    // On success the parsed list object goes to the view;
                                    // otherwise showError gets the server's code and message, as
                                    // in addTemplate.
                                    mView.setALLTemplateListResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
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
