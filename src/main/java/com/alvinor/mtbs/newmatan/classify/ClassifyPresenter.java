package com.alvinor.mtbs.newmatan.classify;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgTypeClass;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ClassifyPresenter extends BasePresenter implements ClassifyContract.Presenter {
    private final ClassifyContract.View mView;

    public ClassifyPresenter(@NonNull ClassifyContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * The goods classes (first level); a non-empty searchText keeps those whose name holds it.
     */
    @Override
    public void getMerchantServiceItemsListByQuery(String searchText) {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "Fy.Mall.Api.IPageIndex");
        map.put("_Method", "getTypeClassList");
        if (searchText != null && !"".equals(searchText)) {
            map.put("keyValue", GSONUtils.toJson(searchText));
        }
        OkHttpUtils.get()
                .url(Constants.NEWMATN_HTTP)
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
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Message<List<MsgTypeClass>> data = GSONUtils.fromJson(response,
                                    new TypeToken<Message<List<MsgTypeClass>>>() {
                                    });
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.setGetMerchantServiceItemsListByQueryResult(data.getBody());
                            } else {
                                mView.showError(data.getCustomCode(), data.getCustomMessage());
                            }
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        }
                    }
                });
    }
}
