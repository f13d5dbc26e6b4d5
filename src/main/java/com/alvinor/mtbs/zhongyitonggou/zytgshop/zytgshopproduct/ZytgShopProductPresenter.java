/*
 * Issues the shop-product screen's four server calls and routes each parsed reply to the matching
 * view callback. Every call puts _Interface and _Method into a parameter map, adds the ids through
 * GSONUtils.toJson and sends the map with OkHttpUtils. It then reads the body as a string and
 * parses it with a TypeToken into a Message of the expected body type. Only a state equal to
 * Constants.OKHTTP_RESULT_SUCESS reaches the result callbacks. The two detail calls use GET and
 * drop other states, while the two coupon calls use POST and report other states through
 * showError.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgCard;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZytgShopProductPresenter implements ZytgShopProductContract.Presenter {

    private ZytgShopProductContract.View mView;

    public ZytgShopProductPresenter(ZytgShopProductContract.View mView) {
        this.mView = mView;
        // Points the view's presenter field here; the fragment's own assignment before this call
        // holds the same instance.
        mView.setPresenter(this);
    }

    @Override
    public void getDetailShopproduct(int userid, int shopid, int typeid, final int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ZongShopng.Interface.ZongDetailInfo");
            map.put("_Method", "getDetailShopproduct");
            map.put("userId", GSONUtils.toJson(userid));
            map.put("shopId", GSONUtils.toJson(shopid));
            // typeId selects which card the server returns; the fragment sends 2 for position 0
            // and 1 for position 1.
            map.put("typeId", GSONUtils.toJson(typeid));
            OkHttpUtils.get().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // The whole body is read as one string here; parsing happens later, in
                    // onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures are only logged and the view gets no callback, so the
                    // fragment's load chain stops at this step.
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic Message<ZYMsgCard>
                        // type so Gson can build the nested body.
                        TypeToken<Message<ZYMsgCard>> typeToken = new TypeToken<Message<ZYMsgCard>>() {
                        };
                        Message<ZYMsgCard> dataPackage = GSONUtils.fromJson(response, typeToken);
                        // A non-success state is dropped, and any exception thrown while parsing
                        // or while the view handles the card is swallowed below; either way the
                        // chain ends.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setDetailShopResult(dataPackage.getBody(), position);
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
    public void getDetailShop(int userid, int shopid) {
        try {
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

    /**
     * 显示优惠券列表
     *
     * @param userId
     * @param shopId
     */
    @Override
    public void showLingquList(Integer userId, Integer shopId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            map.put("_Method", "showLingquList");

            // Null ids are left out of the map instead of being serialized, so the request carries
            // only the ids supplied.
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }

            if (shopId != null) {
                map.put("shopId", GSONUtils.toJson(shopId));
            }

            // POST sends the map as form parameters rather than as a query string.
            OkHttpUtils.post().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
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
                        // The body is a list, so an empty list still reaches
                        // setshowLingquListResult and still adds a coupon row.
                        TypeToken<Message<List<MsgZongCounpon>>> typeToken = new TypeToken<Message<List<MsgZongCounpon>>>() {
                        };
                        Message<List<MsgZongCounpon>> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setshowLingquListResult(dataPackage.getBody());
                        } else {
                            // Failures carry the server's custom code and message to the view
                            // instead of being dropped.
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 领取优惠券
     *
     * @param userId
     * @param cId
     */
    @Override
    public void lingquCounpon(Integer userId, Integer cId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("_Interface", "ZongShopng.Interface.ZongCouponInfo");
            map.put("_Method", "lingquCounpon");

            // cId names the coupon being claimed; like the user id, it is omitted when null.
            if (userId != null) {
                map.put("userId", GSONUtils.toJson(userId));
            }

            if (cId != null) {
                map.put("cId", GSONUtils.toJson(cId));
            }

            OkHttpUtils.post().url("http://api.shop.example/").params(map).build().execute(new Callback<String>() {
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
                        TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(response, typeToken);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // The body string is passed on as is; the fragment shows only a fixed
                            // toast for it.
                            mView.setlingquCounponResult(dataPackage.getBody());
                        } else {
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
