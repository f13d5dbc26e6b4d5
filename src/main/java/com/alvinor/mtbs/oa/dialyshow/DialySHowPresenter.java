/*
 * Sends three POST requests and one file download for a journal fill-in record, and hands each
 * result to the view. All three POSTs go to one URL, and the _Interface and _Method parameters
 * choose the server routine. Each request method builds a parameter map that leaves out any null
 * argument. Its asynchronous callback reads the body as text, parses it into a Message envelope,
 * and passes either the body or the envelope's custom code and message to the view. The view is
 * fixed at construction, and this presenter registers itself with it. Network failures and parse
 * failures are only logged, and the view gets no callback for them.
 */
package com.alvinor.mtbs.oa.dialyshow;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.L;
import com.alvinor.mtbs.oa.bean.MsgJournalContent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class DialySHowPresenter extends BasePresenter implements DialySHowContract.Presenter {

    /**
     * This view receives every result and error. It is the one object that all the callbacks
     * share, and they run after their request returns.
     */
    private final DialySHowContract.View mView;


    public DialySHowPresenter(@NonNull DialySHowContract.View loginView) {
        // A null view fails here with a NullPointerException carrying this message, before
        // anything else is wired.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // Hands this presenter back to the view, so constructing the presenter is all it takes to
        // connect both sides.
        mView.setPresenter(this);
    }

    /**
     * No setup is needed when the view starts, because requests happen only through the methods
     * below.
     */
    @Override
    public void start() {
    }

    /**
     * Asks the server for the fill-in content identified by userFillInId and userId, and delivers
     * the MsgJournalContent body to the view.
     */
    @Override
    public void checkFillContent(Integer userFillInId, Integer userId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // All three request methods post to the same URL, so these two keys are what tell the
            // calls apart on the server.
            params.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            params.put("_Method", "CheckFillContent");
            //数据
            if (userFillInId != null) {
                // A null argument leaves its key out of the map instead of sending an empty value,
                // and each present value goes through GSONUtils.toJson first.
                params.put("userFillInId", GSONUtils.toJson(userFillInId));
            }
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }
            //访问
            OkHttpUtils
                    .post()
                    .url("http://api-service.example/")
                    .params(params)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as one string. An OkHttp body can be read only
                            // once, so this string is the only copy handed to onResponse.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Connection and HTTP failures end here and are only logged, so the
                            // view gets neither a result nor an error.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            //获取结结集合
                            try {
                                // The anonymous subclass keeps the full generic type
                                // Message<MsgJournalContent>, which GSON needs to build the nested
                                // body.
                                TypeToken<Message<MsgJournalContent>> token = new TypeToken<Message<MsgJournalContent>>() {
                                };
                                Message<MsgJournalContent> dataPackage = GSONUtils.fromJson(response, token);
                                //显示
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    // A state equal to the success constant means the body holds
                                    // the result. Any other state goes to showError with the
                                    // server's own code and message.
                                    mView.setCheckFillContentResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception ex) {
                                // Malformed JSON or a null envelope ends up here, where it is
                                // logged and the view is not told.
                                Logger.e(ex, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures while the request is being built or enqueued, in which case nothing
            // is sent.
            e.printStackTrace();
        }
    }

    /**
     * Posts comment text for the fill-in record and reports the server's Boolean answer through
     * setCommentFillContentResult.
     */
    @Override
    public void commentFillContent(Integer userFillInId, Integer userId, String content) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            params.put("_Method", "CommentFillContent");
            //数据
            if (userFillInId != null) {
                params.put("userFillInId", GSONUtils.toJson(userFillInId));
            }
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }
            if (content != null) {
                // The comment text passes through GSONUtils.toJson like the ids, instead of going
                // into the map as it stands.
                params.put("content", GSONUtils.toJson(content));
            }
            //访问
            OkHttpUtils
                    .post()
                    .url("http://api-service.example/")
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
                            //获取结结集合
                            try {
                                // Here the envelope body is a Boolean, so the type token is
                                // Message<Boolean>.
                                TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                                };
                                Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                                //显示
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setCommentFillContentResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception ex) {
                                Logger.e(ex, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the fill-in record for these ids. The handling matches
     * checkFillContent, except that the Boolean body goes to setDelFillContentResult.
     */
    @Override
    public void delFillContent(Integer userFillInId, Integer userId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("_Interface", "ydmd.USL.Interface.OaRelevant");
            params.put("_Method", "DelFillContent");
            //数据
            if (userFillInId != null) {
                params.put("userFillInId", GSONUtils.toJson(userFillInId));
            }
            if (userId != null) {
                params.put("userId", GSONUtils.toJson(userId));
            }
            //访问
            OkHttpUtils
                    .post()
                    .url("http://api-service.example/")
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
                            //获取结结集合
                            try {
                                TypeToken<Message<Boolean>> token = new TypeToken<Message<Boolean>>() {
                                };
                                Message<Boolean> dataPackage = GSONUtils.fromJson(response, token);
                                //显示
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setDelFillContentResult(dataPackage.getBody());
                                } else {
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception ex) {
                                Logger.e(ex, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads url with a GET into fileName under the external storage root, and shows a
     * horizontal progress dialog built on context while the transfer runs.
     */
    @Override
    public void downloadFile(String url, String fileName, Context context) {
        // The dialog is final so the callback can close it, and context must be one that can host
        // a dialog.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("音频下载中 请稍后");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Called before show, this moves the bar from 0 to 1 of the default maximum of 100.
        dialog.incrementProgressBy(1);
        dialog.show();
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName) {
                    // On failure only the dialog is closed, and the view receives no result.
                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(File response) {
                        // The dialog is dismissed first, so it is gone before the view handles the
                        // saved File.
                        dialog.dismiss();
                        mView.setDownloadFileResult(response);
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        L.e(TAG, "" + progress);
                        // progress is a fraction of the whole, scaled to the dialog's 0–100 range.
                        // For example, 0.42 becomes 42, and the int cast drops the remainder, so
                        // 0.999 shows 99.
                        dialog.setProgress((int) (progress * 100));
                    }
                });
    }
}
