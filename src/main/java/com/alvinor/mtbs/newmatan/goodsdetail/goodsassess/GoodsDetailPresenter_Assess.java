/*
 * Fetches one page of comments for a goods item and passes it to the comment view. A POST names
 * the remote interface and method and sends user, item and page number as GSON-encoded form
 * values. The reply is decoded into a Message that wraps a comment list. A success state delivers
 * the list to the view, any other state goes to showError, and transport errors are only logged.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodsassess;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsCommentInfo;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailPresenter_Assess implements GoodsDetailContract_Assess.Presenter {
    /**
     * Holds the comment view passed to the constructor; it is never null and receives all results.
     */
    private final GoodsDetailContract_Assess.View mBannerView;
    /**
     * Tag used when logging request failures.
     */
    private final String TAG = "GoodsDetailPresenter_Assess";

    public GoodsDetailPresenter_Assess(@NonNull GoodsDetailContract_Assess.View loginView) {
        mBannerView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mBannerView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getCommentByGoodsId(int userid, int goodsId, int currentPage, int pageSize) {
        try {

            // execute returns immediately, and the callback methods run when the reply or an error
            // arrives.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IOrderInfo")
                    .addParams("_Method", "GetCommentList")
                    .addParams("userId", GSONUtils.toJson(userid))
                    .addParams("goodsId", GSONUtils.toJson(goodsId))
                    .addParams("currentPage", GSONUtils.toJson(currentPage))
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            L.e(TAG, e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            // The anonymous TypeToken subclass keeps the generic list type so GSON
                            // can decode each MsgGoodsCommentInfo element.
                            TypeToken<Message<List<MsgGoodsCommentInfo>>> token = new TypeToken<Message<List<MsgGoodsCommentInfo>>>() {
                            };

                            Message<List<MsgGoodsCommentInfo>> datapackage = GSONUtils.fromJson(response, token);
                            // On success the body list is handed straight to the view with no
                            // further check.
                            if (datapackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mBannerView.setGetCommentByGoodsIdResult(datapackage.getBody());
                            } else {
                                L.e("TAG", datapackage.getCustomCode());
                                mBannerView.showError(datapackage.getCustomCode(), datapackage.getCustomMessage());
                            }

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
