/*
 * Fetches one page of nearby shops and hands it to the view. getNearShop adds _Interface and
 * _Method to the caller's map, sends the map as GET parameters and reads the body as a string. The
 * string is parsed with Gson into a Message holding a List of ZongShop, and the body goes to the
 * view only when the state equals Constants.OKHTTP_RESULT_SUCESS. A network error sends an empty
 * list, so the view still clears its loading flag.
 */
package com.alvinor.mtbs.zhongyitonggou.shoplist;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZYShopListPresenter implements ZYShopListContract.Presenter {

    private final ZYShopListContract.View mView;

    /**
     * Registers itself with the view on creation, so the view can call it back.
     */
    public ZYShopListPresenter(ZYShopListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getNearShop(HashMap<String, String> map) {
        try {

            // Writing into the caller's map means these keys stay in it for every later request
            // made with that map.
            map.put("_Interface", "ZongShopng.Interface.ZongAround");
            map.put("_Method", "getNearyShop");
            OkHttpUtils
                    .get()
                    .url("http://shop-api.example/")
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
                                     // An empty list makes the view show its no-more-data message
                                     // instead of adding rows.
                                     mView.setNearShopResult(new ArrayList<ZongShop>());
                                 }

                                 @Override
                                 public void onResponse(String response) {
                                     try {

                                         // The anonymous subclass keeps the full generic type so
                                         // Gson can build the nested List of ZongShop inside
                                         // Message.
                                         TypeToken<Message<List<ZongShop>>> type = new TypeToken<Message<List<ZongShop>>>() {
                                         };
                                         Message<List<ZongShop>> dataPackage = GSONUtils.fromJson(response, type);

                                         // Any other state passes nothing to the view.
                                         if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                             mView.setNearShopResult(dataPackage.getBody());
                                         }
                                     } catch (Exception e) {

                                     }
                                 }
                             }

                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
