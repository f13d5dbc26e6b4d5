package com.alvinor.mtbs.newmatan.mine.qr_code;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgUserInfo;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MineQrCodePresenter extends BasePresenter implements MineQrCodeContract.Presenter {
    private final MineQrCodeContract.View mView;

    public MineQrCodePresenter(@NonNull MineQrCodeContract.View view) {
        mView = Preconditions.checkNotNull(view, "view be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * The member with that phone number, as the member xcuserid may see it.
     */
    @Override
    public void getPhone(String phone, int xcuserid) {
        OkHttpUtils.get().url(Constants.NEWMATN_HTTP)
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "getUserInfoByPhone")
                .addParams("userId", GSONUtils.toJson(xcuserid))
                .addParams("phone", GSONUtils.toJson(phone))
                .build().execute(new Callback<String>() {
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
                Message<MsgUserInfo> data = GSONUtils.fromJson(response, new TypeToken<Message<MsgUserInfo>>() {
                });
                if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                    mView.setReback(data.getBody());
                } else {
                    mView.showError(data.getCustomCode(), data.getCustomMessage());
                }
            }
        });
    }
}
