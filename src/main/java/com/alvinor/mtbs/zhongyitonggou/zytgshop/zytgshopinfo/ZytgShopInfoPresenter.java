/*
 * Fetches a shop's detail record and hands it to the shop-info view. The constructor stores the
 * view and registers itself through setPresenter, so the view holds this presenter before any
 * request starts. getDetailShop sends a GET request and reads the reply body as a string. It
 * parses that string into a Message wrapping ZYMsgShopInfo and passes the body to
 * setDetailShopResult only when the state equals Constants.OKHTTP_RESULT_SUCESS.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopinfo;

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

public class ZytgShopInfoPresenter implements ZytgShopIInfoContract.Presenter {

    private final ZytgShopIInfoContract.View mView;

    public ZytgShopInfoPresenter(ZytgShopIInfoContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }
    @Override
    public void getDetailShop(int userid,int shopid) {
        try {
            // _Interface and _Method pick the server-side call; both ids pass through
            // GSONUtils.toJson before they are added as query parameters.
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method", "getDetailShop");
            map.put("userId", GSONUtils.toJson(userid));
            map.put("shopId", GSONUtils.toJson(shopid));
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
                        TypeToken<Message<ZYMsgShopInfo>> typeToken = new TypeToken<Message<ZYMsgShopInfo>>() {
                        };
                        // A reply that fails to parse, or one with a non-success state, leaves the
                        // view untouched: the exception is swallowed below and no error callback
                        // is made.
                        Message<ZYMsgShopInfo> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setDetailShopResult(dataPackage.getBody());
                        }
                    } catch (Exception ignored) {

                    }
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
