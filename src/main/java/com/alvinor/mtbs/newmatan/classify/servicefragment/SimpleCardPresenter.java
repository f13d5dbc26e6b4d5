/*
 * Fetches one page of goods for a category from a remote HTTP API and reports either the list or
 * an error to its view. The constructor registers the presenter with the view. The query method
 * builds string parameters, sends an asynchronous GET, reads the body as text, parses it into a
 * message wrapping a list of sale info, and picks the view callback from the message state.
 */
package com.alvinor.mtbs.newmatan.classify.servicefragment;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SimpleCardPresenter extends BasePresenter implements SimpleCardContract.Presenter {
    private final SimpleCardContract.View mView;

    public SimpleCardPresenter(@NonNull SimpleCardContract.View loginView) {
        // checkNotNull throws a NullPointerException with this message on a null view, so mView is
        // never null afterwards.
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        // The field is assigned before registration, so the view may call back into this presenter
        // at once.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMerchantServiceItemsListByQuery(int userId, int type1id, int type2id, int pageIndex) {
        try {

            Map<String, String> params = new HashMap<>();
            params.put("_Interface", "Fy.Mall.Api.IPageIndex");
            params.put("_Method", "getTypeGoodsList");
            // Each int is passed through GSONUtils.toJson before it is stored, because the
            // parameter map holds only strings.
            params.put("userId", GSONUtils.toJson(userId));
            params.put("type1Id", GSONUtils.toJson(type1id));
            params.put("currentPage", GSONUtils.toJson(pageIndex));
            // -1 means no second-level type filter
            if (type2id != -1) {
                params.put("type2Id", GSONUtils.toJson(type2id));
            }
            // The call is asynchronous: this method returns before any callback below runs.
            OkHttpUtils.get()
                    .url("http://203.0.113.10:30098/Api/")
                    .params(params)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Whatever this returns is the string that onResponse receives.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                            // The code is null because a transport failure carries no server-side
                            // custom code.
                            mView.showError(null, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous subclass keeps the full generic type, so the list
                                // elements are built as MsgSaleInfo.
                                TypeToken<Message<List<MsgSaleInfo>>> typeToken = new TypeToken<Message<List<MsgSaleInfo>>>() {
                                };
                                Message<List<MsgSaleInfo>> requestMsg = GSONUtils.fromJson(response, typeToken);
                                // Only a state equal to the success constant delivers the body;
                                // any other state sends the custom code and message to showError.
                                if (requestMsg.getState() == Constants.OKHTTP_RESULT_SUCESS)
                                    mView.setGetMerchantServiceItemsListByQueryResult(requestMsg.getBody());
                                else {
                                    mView.showError(requestMsg.getCustomCode(), requestMsg.getCustomMessage());
                                    Logger.e(TAG, requestMsg.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // A parse failure, or a null message, is only logged, and the view
                                // gets no callback.
                                Logger.e(e, TAG);
                            }

                        }

                    });
            return;
        } catch (Exception e) {
            // A failure while building the request is only printed, and the view is not told.
            e.printStackTrace();
        }

    }


}
