package com.alvinor.mtbs.newmatan.home.recommendgoods;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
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

public class HomePresenter_RecommendGoods extends BasePresenter implements HomeContract_RecommendGoods.Presenter {
    private final HomeContract_RecommendGoods.View mView;

    public HomePresenter_RecommendGoods(@NonNull HomeContract_RecommendGoods.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getIndexGoodsList(int searchType, int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("_Interface", "Fy.Mall.Api.IPageIndex");
        map.put("_Method", "getIndexGoodsList");
        if (BaseFragment.user != null) {
            map.put("userId", GSONUtils.toJson(BaseFragment.user.getUserId()));
        }
        map.put("searchType", GSONUtils.toJson(searchType));
        map.put("currentPage", GSONUtils.toJson(pageNum));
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
                        mView.showError(null, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Message<List<MsgSaleInfo>> data = GSONUtils.fromJson(response,
                                    new TypeToken<Message<List<MsgSaleInfo>>>() {
                                    });
                            if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                mView.setIcons(data.getBody());
                            } else {
                                mView.showError(data.getCustomCode(), data.getCustomMessage());
                            }
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                            mView.showError(null, e.getMessage());
                        }
                    }
                });
    }
}
