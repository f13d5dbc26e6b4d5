/*
 * Sends two remote calls for a product-detail screen and reports their results to a view: fetching
 * a product's shop data, and placing an order built from that product's detail page. Each call
 * builds a form-parameter map naming a remote interface and method, adds only the arguments that
 * are non-null, and posts it with OkHttpUtils. The reply body is parsed into a Message envelope,
 * whose state decides whether the view gets the body or an error code and message. The presenter
 * shares one view reference, set once in the constructor.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PruductDetailPresenter extends BasePresenter implements PruductDetailContract.Presenter{
    private final PruductDetailContract.View mView;

    /**
     * Rejects a null view up front, so the callbacks can use mView without checks, then registers
     * itself with that view; mView is assigned before setPresenter so the view can call back at
     * once.
     */
    public PruductDetailPresenter(@NonNull PruductDetailContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getproductShop(Integer userId, Integer productId) {
        try {
            HashMap<String,String> map=new HashMap<>();
            map.put("_Interface","ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method","getproductShop");
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (productId != null) {
                map.put("productId", GSONUtils.toJson(productId));
            }
            // The callback handles the reply; the surrounding try only covers failures while
            // building and starting the request, which are printed and not shown to the view.
            OkHttpUtils.post().url("http://service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                    // A null code here marks a transport failure, as opposed to the
                    // server-supplied custom code used when the envelope reports a failed state.
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // Message<MsgShopproduct> at runtime, so the parser can build the typed body
                    // rather than raw maps.
                    try { TypeToken<Message<MsgShopproduct>> token = new TypeToken<Message<MsgShopproduct>>() {

                    };
                        Message<MsgShopproduct> dataPackage = GSONUtils.fromJson(response, token);
                        if( dataPackage.getState()== Constants.OKHTTP_RESULT_SUCESS){
                            mView.setgetproductShopResult(dataPackage.getBody());
                        }else{
                            mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                            Logger.e(TAG,dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed is only logged; the view receives neither
                        // a result nor an error.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOrderByGoodsDetail(String deviceId, String verify, Integer userId, List<MsgOrderItem> items) {
        try {
            HashMap<String,String> map=new HashMap<>();
            map.put("_Interface","ZongShopng.Interface.OrderPayInfo");
            map.put("_Method","addOrderByGoodsDetail");
            if (deviceId != null) {
                map.put("deviceId", GSONUtils.toJson(deviceId));
            }
            if (verify != null) {
                map.put("verify", GSONUtils.toJson(verify));
            }
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }
            if (items != null) {
                map.put("items", GSONUtils.toJson(items));
            }
            OkHttpUtils.post().url("http://service.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                    mView.showError(null, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    try { TypeToken<Message<String>> token = new TypeToken<Message<String>>() {

                    };
                        Message<String> dataPackage = GSONUtils.fromJson(response, token);
                        if( dataPackage.getState()== Constants.OKHTTP_RESULT_SUCESS){
                            // On success the view receives the envelope's body as a string.
                            mView.setaddOrderByGoodsDetailResult(dataPackage.getBody());
                        }else{
                            mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                            Logger.e(TAG,dataPackage.getCustomMessage());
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
