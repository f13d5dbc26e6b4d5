/*
 * Loads one shop's details with a GET request to the endpoint, naming the remote operation through
 * "_Interface" and "_Method". The body goes to the view only when the state equals
 * Constants.OKHTTP_RESULT_SUCESS. Other states and parse exceptions produce no view call and no
 * log, and network errors are only logged.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZytgShopPresenter implements ZytgShopContract.Presenter {

    private final ZytgShopContract.View mView;

    /**
     * The view is not checked for null. A null view throws at setPresenter.
     */
    public ZytgShopPresenter(ZytgShopContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }


    @Override
    public void getDetailShop(int userid, int shopid) {
        try {

            Map<String, String> params = new HashMap<String, String>();
            params.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            params.put("_Method", "getDetailShop");
            // Both ids are primitive ints, so both are always sent. A shop id of 0 from a missing
            // intent extra is sent as is.
            params.put("userId", GSONUtils.toJson(userid));
            params.put("shopId", GSONUtils.toJson(shopid));

            // Unlike the POST presenters, this sends its parameters with a GET request.
            OkHttpUtils.get().url("http://api.example/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {

                    Logger.e(e, "something happend");

                }

                @Override
                public void onResponse(String json) {
                    try {
                        TypeToken<Message<ZYMsgShopInfo>> dataToken = new TypeToken<Message<ZYMsgShopInfo>>() {
                        };
                        Message<ZYMsgShopInfo> dataPackage = GSONUtils.fromJson(json, dataToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {

                            mView.setDetailShopResult(dataPackage.getBody());
                        }

                    } catch (Exception e) {}

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void start() {

    }
}
