/*
 * Sends search queries to a remote API and passes the decoded results to a SearchContract.View.
 * Each query method fills a string parameter map and sends it with an OkHttpUtils GET to one fixed
 * URL. Its anonymous callback reads the reply as text and decodes it into a Message wrapping a
 * typed list. It then hands the list to the matching view setter or reports the failure through
 * showError. Both callbacks use the view held in mView, which is fixed at construction.
 */
package com.alvinor.mtbs.newmatan.search;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.bean.MsgScreenConditions;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresenter extends BasePresenter implements SearchContract.Presenter {

    /**
     * Set once in the constructor and never null afterwards, so the callbacks use it without a
     * check.
     */
    private final SearchContract.View mView;

    public SearchPresenter(@NonNull SearchContract.View loginView) {
        // Throws a NullPointerException with this message when no view is given; the view then
        // gets this presenter through setPresenter, so each refers to the other.
        mView = Preconditions.checkNotNull(loginView, "mView be null!");
        loginView.setPresenter(this);
    }

    /**
     * Nothing loads on start; requests run only when the view calls one of the two query methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void getConditionsByKey(int userId, String keyWords, int typeId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Both queries use the same URL and _Interface value and differ only in _Method.
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            map.put("_Method", "getConditionsByKey");
            // -1 means no id: the parameter is left out instead of being sent, for userId and
            // typeId alike.
            if (userId != -1)
                map.put("userId", GSONUtils.toJson(userId));
            if (typeId != -1)
                map.put("typeId", GSONUtils.toJson(typeId));

            // A null or empty keyword is left out, and this request names it keyValue, while
            // getSaleInfoList uses keyWords.
            if (keyWords != null && !"".equals(keyWords))
                map.put("keyValue", GSONUtils.toJson(keyWords));

            OkHttpUtils.get().url("http://203.0.113.1:30098/Api/").params(map).build().execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole reply body as one string, which onResponse then decodes.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged; the view gets no callback, so nothing it
                    // shows is updated here.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous subclass keeps the full generic type at run time, so Gson
                        // builds MsgScreenConditions elements rather than generic maps.
                        TypeToken<Message<List<MsgScreenConditions>>> typeToken = new TypeToken<Message<List<MsgScreenConditions>>>() {
                        };
                        Message<List<MsgScreenConditions>> myselfMessage = GSONUtils.fromJson(response, typeToken);
                        // Success depends only on the state field matching the constant from the
                        // constant package, not scheme.Constants; the body then goes to the view
                        // unchanged, even if empty or null.
                        if (myselfMessage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            List<MsgScreenConditions> msginfo = myselfMessage.getBody();
                            mView.setConditionsByKey(msginfo);
                        } else {
                            // Any other state is shown through the server's custom code and
                            // message and is also logged.
                            mView.showError(myselfMessage.getCustomCode(), myselfMessage.getCustomMessage());
                            Logger.e(TAG, myselfMessage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A reply that cannot be decoded, or an exception thrown by the view call,
                        // ends here; it is logged and the view is not told.
                        Logger.e(e, TAG);
                        //异常数据格式不对
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or starting the request; the trace is printed and
            // the view gets nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void getSaleInfoList(int userId, String keyValue, List<MsgScreenConditions> screenConditions, int currentPage, int pageSize, int orderCriteria, int ispositive, int typeId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            map.put("_Method", "getSaleInfoList");
            if (userId != -1)
                map.put("userId", GSONUtils.toJson(userId));
            if (typeId != -1)
                map.put("typeId", GSONUtils.toJson(typeId));
            // Paging and sort fields are sent on every call, whatever their values.
            map.put("currentPage", GSONUtils.toJson(currentPage));
            map.put("ispositive", GSONUtils.toJson(ispositive));
            map.put("orderCriteria", GSONUtils.toJson(orderCriteria));
            // Only null drops the keyword here; an empty string is still sent, unlike in
            // getConditionsByKey.
            if (keyValue != null) {
                map.put("keyWords", GSONUtils.toJson(keyValue));
            }
            // The whole condition list is encoded as one JSON value under a single parameter, and
            // an empty list is left out just as null is.
            if (screenConditions != null && screenConditions.size() != 0) {
                map.put("screenConditions", GSONUtils.toJson(screenConditions));
            }
            // A page size of zero or less is left out of the request.
            if (pageSize > 0) {
                map.put("pageSize", GSONUtils.toJson(pageSize));
            }
            OkHttpUtils.get().url("http://203.0.113.1:30098/Api/").params(map).build().execute(new com.zhy.http.okhttp.callback.Callback<String>() {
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
                        // Decodes like getConditionsByKey, but into MsgSaleInfo items, and sends
                        // the result to setSaleInfoListRes.
                        TypeToken<Message<List<MsgSaleInfo>>> typeToken = new TypeToken<Message<List<MsgSaleInfo>>>() {
                        };
                        Message<List<MsgSaleInfo>> myselfMessage = GSONUtils.fromJson(response, typeToken);
                        if (myselfMessage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            List<MsgSaleInfo> msginfo = myselfMessage.getBody();
                            mView.setSaleInfoListRes(msginfo);
                        } else {
                            mView.showError(myselfMessage.getCustomCode(), myselfMessage.getCustomMessage());
                            Logger.e(TAG, myselfMessage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG);
                        //异常数据格式不对
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
