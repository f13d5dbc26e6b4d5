/*
 * Sends three order-review requests to the same API endpoint and reports each outcome to a
 * CommentContract.View: loading the order items to review, uploading images, and submitting review
 * entries. Each method names an interface and a method as request parameters and passes every
 * argument through GSONUtils.toJson. It handles the reply in a Callback that first reads the body
 * as a string and then parses it. A reply whose state equals Constants.OKHTTP_RESULT_SUCESS hands
 * its body to the matching result method on the view. Any other state goes to showError with the
 * server's custom code and message. The view, fixed at construction, is the only state the methods
 * share.
 */
package com.alvinor.mtbs.huangdou.comment;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgAfferentComm;
import com.alvinor.mtbs.huangdou.bean.MsgOrderItemDetail;
import com.alvinor.mtbs.huangdou.bean.ResString;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommentPresenter extends BasePresenter implements CommentContract.Presenter {
    /**
     * Final, so each presenter reports to exactly the view it was built with for its whole life.
     */
    private final CommentContract.View mView;
    public CommentPresenter(CommentContract.View view ){
        mView = view;
        // Registers with the view during construction, so the view holds its presenter as soon as
        // this constructor returns; the view must already accept setPresenter at that point.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void getCommOrderItemInfo(int userId, int orderId, String expressSn) {
        // Catches only exceptions raised while the request is being built and dispatched; a failed
        // call is reported through onError instead.
        try {
            OkHttpUtils
                    .get()
                    .url("http://api-host.example/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "getCommOrderItemInfo")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("orderId", GSONUtils.toJson(orderId))
                    .addParams("ExpressSn", GSONUtils.toJson(expressSn))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body into one string, which onResponse then parses.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A network failure is logged and shown through the view's showError.
                            Log.d("tag", "something wrong");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The anonymous TypeToken subclass keeps the full generic type, which
                            // Gson needs to build the list elements as MsgOrderItemDetail objects.
                            TypeToken<Message<List<MsgOrderItemDetail>>> typeToken = new TypeToken<Message<List<MsgOrderItemDetail>>>() {
                            };
                            Message<List<MsgOrderItemDetail>> data = GSONUtils.fromJson(response, typeToken);
                            if(data.getState()== Constants.OKHTTP_RESULT_SUCESS){
                                mView.getCommOrderItemInfoResult(data.getBody());
                            }else {
                                mView.showError(data.getCustomCode(),data.getCustomMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void UploadImageByAPI(int userId, int[] image) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://api-host.example/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "UploadImageByAPI")
                    .addParams("userId", GSONUtils.toJson(userId))
                    .addParams("Image", GSONUtils.toJson(image))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Logs through Logger rather than Log, then shows the error with no
                            // custom code.
                            Logger.e(e,"wrong");
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // ResString is not generic, so the class alone is enough for parsing
                            // and no TypeToken is needed.
                            ResString data = GSONUtils.fromJson(response, ResString.class);
                            if(data.getState()== Constants.OKHTTP_RESULT_SUCESS){
                                mView.UploadImageByAPIResult(data.getBody());
                            }else {
                                mView.showError(data.getCustomCode(),data.getCustomMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void AddCommOrderItemEvaluate(int userId, int orderId, String ExpressSn, List<MsgAfferentComm> msgAfferentCommList) {
        try {
            OkHttpUtils
                    .post()
                    .url("http://api-host.example/")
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
                            // Here a network failure is only logged; the view gets no showError
                            // call and so sees no result for the submission.
                            Logger.e(e,"wrong");
                        }

                        @Override
                        public void onResponse(String response) {
                            ResString data = GSONUtils.fromJson(response, ResString.class);
                            if(data.getState()== Constants.OKHTTP_RESULT_SUCESS){
                                mView.AddCommOrderItemEvaluateResult(data.getBody());
                            }else {
                                mView.showError(data.getCustomCode(),data.getCustomMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
