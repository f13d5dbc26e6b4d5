package com.alvinor.mtbs.huangdou.classify;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alvinor.mtbs.huangdou.base.BasePresenter;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgTypeClass;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the goods classes of the points mall (getTypeClassList) for the classify tab.
 */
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
     * The first-level classes; the member's credential goes with the request when there is one.
     */
    @Override
    public void getMerchantServiceItemsListByQuery(String mafCert) {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "Fy.Mall.Api.IPageIndex");
        map.put("_Method", "getTypeClassList");
        if (!TextUtils.isEmpty(mafCert)) {
            map.put("verify", GSONUtils.toJson(mafCert));
        }
        OkHttpUtils.get()
                .url(Constants.HTTP_PAGEINDEX)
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
