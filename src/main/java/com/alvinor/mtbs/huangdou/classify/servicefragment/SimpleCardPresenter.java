/*
 * Loads one page of sale items for a user and a type selection from the mall API and hands them to
 * the bound view. The constructor binds the view in both directions. Each query call then builds a
 * GET request and answers through the callback: a success state delivers the list, any other state
 * or a network failure goes to showError, and a parse failure is only logged.
 */
package com.alvinor.mtbs.huangdou.classify.servicefragment;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商家服务
 */
public class  SimpleCardPresenter extends BasePresenter implements SimpleCardContract.Presenter {
    private final SimpleCardContract.View mView;

    /**
     * A null view makes checkNotNull throw NullPointerException before the view is registered, so
     * mView is never null afterwards.
     */
    public SimpleCardPresenter(@NonNull SimpleCardContract.View loginView) {
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMerchantServiceItemsListByQuery(int userId, int type1Id, int type2id, int current) {

        try {
            Map<String, String> map = new HashMap<>();
            // _Interface and _Method name the remote operation, and the remaining entries are its
            // arguments.
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            map.put("_Method", "getTypeGoodsList");
            map.put("userId", GSONUtils.toJson(userId));
            map.put("type1Id", GSONUtils.toJson(type1Id));
            map.put("currentPage", GSONUtils.toJson(current));
            // -1 means no second-level type filter
            if(type2id!=-1){
                map.put("type2Id",GSONUtils.toJson(type2id));
            }
            OkHttpUtils.get()
                    .url("http://mall-api.example/")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {

                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            // A network failure has no backend code, so showError gets null as the
                            // code and the exception message as the text.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<List<MsgSaleInfo>> that erasure would otherwise drop, so
                                // Gson builds MsgSaleInfo elements.
                                TypeToken<Message<List<MsgSaleInfo>>> token = new TypeToken<Message<List<MsgSaleInfo>>>() {};
                                Message<List<MsgSaleInfo>> dataPackage = GSONUtils.fromJson(response, token);
                                if(dataPackage.getState()==Constants.OKHTTP_RESULT_SUCESS){
                                    mView.setGetMerchantServiceItemsListByQueryResult(dataPackage.getBody());

                                }else{
                                    // For a non-success state, the backend's custom code and
                                    // message go to the view and the body is not passed on.
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }

                            } catch (Exception e) {
                                // Parse errors and exceptions thrown by the view end here and are
                                // only logged, so the view receives neither a result nor an error.
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures while building or starting the request; these are printed and never
            // reported to the view.
            e.printStackTrace();
        }


    }
}
