/*
 * Runs the search screen's two asynchronous GET requests. Each one names a remote interface and
 * method, adds only the optional arguments that were supplied, and sends them through OkHttpUtils.
 * The callback parses the body into a Message wrapper, then either hands the list to the view or
 * reports the custom error; network and parse failures are only logged.
 */
package com.alvinor.mtbs.huangdou.search;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgSaleInfo;
import com.alvinor.mtbs.huangdou.bean.MsgScreenConditions;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPresenter extends BasePresenter  implements SearchContract.Presenter{
    /**
     * Set once in the constructor; both callbacks use it to deliver results or errors.
     */
    private final SearchContract.View mView;

    public SearchPresenter(@NonNull SearchContract.View loginView) {
        // A null view throws a NullPointerException here, before the view is registered.
        mView = Preconditions.checkNotNull(loginView, "mView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getConditionsByKey(int userId, String keyWords, int typeId) {
        try {
            Map<String,String> map  =    new HashMap<>();
            map.put("_Interface","Fy.Mall.Api.IPageIndex");
            map.put("_Method","getConditionsByKey");
            // -1 means the argument was not supplied, so the key is left out entirely; for
            // example, typeId -1 sends no typeId parameter.
            if(userId != -1){
                map.put("userId", GSONUtils.toJson(userId));
            }
            if(typeId != -1){
                map.put("typeId", GSONUtils.toJson(typeId));
            }
            // Both null and empty keywords are skipped; the argument keyWords goes out under the
            // key keyValue.
            if(keyWords != null && !"".equals(keyWords)){
                map.put("keyValue",GSONUtils.toJson(keyWords));
            }
            // The method returns at once; the view hears back only through onResponse.
            OkHttpUtils.get().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Only logged; a network failure never reaches the view's showError.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type, so the
                        // body parses into a list of MsgScreenConditions rather than raw maps.
                        TypeToken<Message<List<MsgScreenConditions>>> token = new TypeToken<Message<List<MsgScreenConditions>>>() {
                        };
                        Message<List<MsgScreenConditions>> dataPackage = GSONUtils.fromJson(response, token);
                        // Constants here is the constant package's class, not the scheme one; any
                        // state other than the success value is treated as an error.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setConditionsByKey(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A malformed body, or a null package from parsing, ends here; it is
                        // logged and the view is not notified.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or queueing the request; they are printed and not
            // reported to the view.
            e.printStackTrace();
        }
    }

    @Override
    public void getSaleInfoList(int userId, String keyValue, List<MsgScreenConditions> screenConditions, int currentPage, int pageSize, int orderCriteria, int ispositive, int typeId) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("_Interface", "Fy.Mall.Api.IPageIndex");
            map.put("_Method", "getSaleInfoList");
            if (userId != -1) {
                map.put("userId",  GSONUtils.toJson(userId));
            }
            if (typeId != -1) {
                map.put("typeId",  GSONUtils.toJson(typeId));
            }
            // currentPage, ispositive and orderCriteria are always sent with no sentinel check, so
            // any value, including -1, goes out as given.
            map.put("currentPage",  GSONUtils.toJson(currentPage));
            map.put("ispositive",  GSONUtils.toJson(ispositive));
            map.put("orderCriteria",  GSONUtils.toJson(orderCriteria));
            // Only null is skipped, so an empty keyword is still sent, unlike in
            // getConditionsByKey; keyValue goes out under the key keyWords.
            if (keyValue != null) {
                map.put("keyWords",  GSONUtils.toJson(keyValue));
            }
            // The whole condition list is serialised into a single JSON parameter; a null or empty
            // list sends nothing.
            if (screenConditions != null && screenConditions.size() != 0) {
                map.put("screenConditions",  GSONUtils.toJson(screenConditions));
            }
            // pageSize 20 is sent, while 0 or any negative size leaves the key out.
            if (pageSize > 0) {
                map.put("pageSize",  GSONUtils.toJson(pageSize));
            }
            OkHttpUtils.get().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<List<MsgSaleInfo>>> token = new TypeToken<Message<List<MsgSaleInfo>>>() {
                        };
                        Message<List<MsgSaleInfo>> dataPackage = GSONUtils.fromJson(response, token);
                        // On success the body goes to the view unchanged; no paging or merging
                        // happens here.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setSaleInfoListRes(dataPackage.getBody());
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
