/*
 * Sends the comment screen's three requests to one HTTP endpoint and passes results back to the
 * view. Each request names its operation through the _Interface and _Method parameters, and every
 * argument is encoded with GSONUtils.toJson. Each response is parsed into an envelope with a
 * state, a body and custom error fields. The body goes to the matching view method only when the
 * state equals Constants.OKHTTP_RESULT_SUCESS; otherwise the error goes to showError. The fragment
 * calls getCommOrderItemInfo to load its rows, UploadImageByAPI once per photo, and
 * AddCommOrderItemEvaluate to submit.
 */
package com.alvinor.mtbs.newmatan.comment;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAfferentComm;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItemDetail;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentPresenter extends BasePresenter implements CommentContract.Presenter {
    private final CommentContract.View mView;

    /**
     * Registers itself with the view, so constructing the presenter is all the wiring both sides
     * need.
     */
    public CommentPresenter(CommentContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void AddCommOrderItemEvaluate(int userId, int orderId, String ExpressSn, List<MsgAfferentComm> msgAfferentCommList) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "AddCommOrderItemEvaluate")
                    .addParams("ExpressSn", GSONUtils.toJson(ExpressSn))
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("msgAfferentCommList", GSONUtils.toJson(msgAfferentCommList))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A network failure here is only logged and the view is not told, so
                            // the screen stays open.
                            Logger.e(e, "wrong");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The envelope is parsed as ResString, and its body is passed on as a
                            // plain string.
                            ResString data = GSONUtils.fromJson(response, ResString.class);
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.AddCommOrderItemEvaluateResult(data.getBody());
                            } else {
                                mView.showError(data.getCustomCode(), data.getCustomMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void UploadImageByAPI(int userId, int[] Image) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "UploadImageByAPI")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("Image", GSONUtils.toJson(Image))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "wrong");
                            // No custom code exists for a transport failure, so null goes with the
                            // exception message.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            ResString data = GSONUtils.fromJson(response, ResString.class);
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.UploadImageByAPIResult(data.getBody());
                            } else {
                                mView.showError(data.getCustomCode(), data.getCustomMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommOrderItemInfo(int userId, int orderId, String ExpressSn) {
        try {
            // A GET request, so every parameter goes into the query string.
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "getCommOrderItemInfo")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .addParams("ExpressSn", GSONUtils.toJson(ExpressSn))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Log.d("tag", "something wrong");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds MsgOrderItemDetail objects instead of untyped maps.
                            TypeToken<Message<List<MsgOrderItemDetail>>> type = new TypeToken<Message<List<MsgOrderItemDetail>>>() {
                            };
                            Message<List<MsgOrderItemDetail>> data = GSONUtils.fromJson(response, type);
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.getCommOrderItemInfoResult(data.getBody());
                            } else {
                                mView.showError(data.getCustomCode(), data.getCustomMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Only failures while building or dispatching the request reach this catch; response
            // errors arrive through the callback.
            e.printStackTrace();

        }
    }
}
