/*
 * Requests goods attributes, stock, goods details, cart additions and orders from one fixed API
 * endpoint. Each method builds a parameter map that names a remote interface and method, sends it
 * through OkHttpUtils, and parses the JSON reply with GSONUtils into a Message or Res wrapper.
 * Successful attribute, stock, cart and order results go to matching methods on mView. Any reply
 * whose state is not Constants.OKHTTP_RESULT_SUCESS goes to the view's showError with the server's
 * code and message, and to the log. Transport failures reach only the log. The constructor
 * registers the presenter with the view, so the view can call these methods.
 */
package com.alvinor.mtbs.newmatan.goodsdetail.goodsplaceorder;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.AttrValueList;
import com.alvinor.mtbs.newmatan.bean.MsgAttrName;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsStock;
import com.alvinor.mtbs.newmatan.bean.ResBoolean;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.L;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailPresenter_PlaceOrder extends BasePresenter implements GoodsDetailContract_PlaceOrder.Presenter{

    /**
     * Set once in the constructor. Every response callback below delivers to this view, so all of
     * them report to the same screen.
     */
    private final GoodsDetailContract_PlaceOrder.View mView;


    public GoodsDetailPresenter_PlaceOrder(@NonNull GoodsDetailContract_PlaceOrder.View view) {
        // checkNotNull throws a NullPointerException with this message when the view is null, so a
        // presenter never exists without a view.
        mView = Preconditions.checkNotNull(view,"view be null!");
        // Registration happens after mView is assigned, so a view that calls back into the
        // presenter from setPresenter already finds the field set.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getAttrList(int userId,int goodsId) {
        // This outer catch covers only building and queuing the request. The callback methods run
        // later, when the reply arrives, so each one needs its own try block.
        try {
            Map<String, String> params=new HashMap<>();
            params.put("_Interface","Fy.Mall.Api.IGoodsInfo");
            params.put("_Method","getGoodsSAttrList");
            params.put("goodsId", GSONUtils.toJson(goodsId));

            // -1 marks an unknown user. In that case no userId key is sent at all, rather than the
            // value -1.
            if (userId!=-1) {
                params.put("userId", GSONUtils.toJson(userId));
            }

            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // The whole reply body is read into one string here, and that string is what
                    // onResponse parses.
                    return response.body().string();
                }
                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                                // The anonymous TypeToken subclass keeps the generic type
                                // Message<List<MsgAttrName>> at runtime. This lets GSONUtils build
                                // the nested typed list instead of raw maps.
                                TypeToken<Message<List<MsgAttrName>>> typeToken = new TypeToken<Message<List<MsgAttrName>>>() {};
                                Message<List<MsgAttrName>> msg=GSONUtils.fromJson(response,typeToken);
                                if (msg.getState()==Constants.OKHTTP_RESULT_SUCESS) {

                                    List<MsgAttrName> arr=msg.getBody();
                                    // Each plain value string of an attribute is wrapped in its
                                    // own AttrValueList. For example, the values Red and Blue
                                    // become two AttrValueList objects whose attrName is Red and
                                    // Blue. A null body or values list throws here, and the catch
                                    // below only logs it.
                                    for (MsgAttrName msgAttrName:arr) {
                                        List<AttrValueList> attrValueListArr=new ArrayList<AttrValueList>();
                                        for (String i:msgAttrName.getValues()) {
                                            AttrValueList attrValueList=new AttrValueList();
                                            attrValueList.setAttrName(i);
                                            attrValueListArr.add(attrValueList);
                                        }
                                        msgAttrName.setAttrValueList(attrValueListArr);
                                    }

                                    // The view receives the same list objects the loop just
                                    // filled, each now carrying its AttrValueList entries.
                                    mView.setAttrList(msg.getBody());
                                } else {
                                    mView.showError(msg.getCustomCode(), msg.getCustomMessage());
                                    Logger.e(TAG, msg.getCustomMessage());
                                }
                            } catch (Exception e) {
                        Logger.e(e,TAG);
                            }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAttrStockList(int userId,int goodsId,int goodsStockId) {
        try {
            Map<String, String> params=new HashMap<>();
            params.put("_Interface","Fy.Mall.Api.IGoodsInfo");
            params.put("_Method","getGoodsStockList");
            // This is the only request that also sends the device serial number from Constants.
            params.put("deviceId",Constants.serialNumber);
            if (userId!=-1) {
                params.put("userId",GSONUtils.toJson(userId));
            }
            params.put("goodsId",GSONUtils.toJson(goodsId));
            // goodsStockId follows the same -1 rule as userId: with -1 the key is left out of the
            // request.
            if (goodsStockId!=-1) {
                params.put("goodsStockId", GSONUtils.toJson(goodsStockId));
            }
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                                TypeToken<Message<List<MsgGoodsStock>>> typeToken = new TypeToken<Message<List<MsgGoodsStock>>>() {};
                                Message<List<MsgGoodsStock>> msg= GSONUtils.fromJson(response,typeToken);
                                if (msg.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setAttrStockList(msg.getBody());
                                }else {
                                    Logger.e(TAG, msg.getCustomMessage());
                                    mView.showError(msg.getCustomCode(), msg.getCustomMessage());
                                }
                            } catch (Exception e) {
                        Logger.e(e,TAG);
                            }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGoodsDetailInfo(int goodsId) {
        try {
            // All three parameters are always sent. There is no -1 check as in the other methods,
            // so they are added directly on the builder.
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/")
                    .addParams("_Interface", "Fy.Mall.Api.IGoodsInfo")
                    .addParams("_Method", "getGoodInfo")
                    .addParams("goodsId", GSONUtils.toJson(goodsId))
                    .build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                                TypeToken<Message<MsgGoodsInfoByMtApp>> typeToken = new TypeToken<Message<MsgGoodsInfoByMtApp>>() {};
                                Message<MsgGoodsInfoByMtApp> msg = GSONUtils.fromJson(response, typeToken);
                                if (msg.getState() != Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.showError(msg.getCustomCode(), msg.getCustomMessage());
                                Logger.e(TAG, msg.getCustomMessage());
                                }
                            } catch (Exception e) {
                        Logger.e(e,TAG);
                            }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addShoppingCar(int userId, int goodsStockId, int goodsnum) {
        try {
                Map<String, String> params=new HashMap<>();
                params.put("_Interface","Fy.Mall.Api.IShopCartInfo");
                params.put("_Method", "addShoppingCart");
                if (userId!=-1) {
                    params.put("userId", GSONUtils.toJson(userId));
                }
                params.put("goodsStockId",GSONUtils.toJson(goodsStockId));
                params.put("goodsNum",GSONUtils.toJson(goodsnum));
            OkHttpUtils.get().url("http://203.0.113.10:30098/Api/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    Logger.e(e,"something happend");
                }

                @Override
                public void onResponse(String response) {
                    try {
                                // The reply is parsed straight to ResBoolean without a TypeToken,
                                // because that class fixes the body type.
                                ResBoolean resBoolean = GSONUtils.fromJson(response, ResBoolean.class);
                                if (resBoolean.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    // The view is told only when the state is success and the body
                                    // is true. A success reply with a false body leaves the view
                                    // untouched and shows no error.
                                    if (resBoolean.getBody()) {
                                        mView.setAddShoppingCarRes();
                                    }
                                }else {
                                    mView.showError(resBoolean.getCustomCode(), resBoolean.getCustomMessage());
                                    Logger.e(TAG, resBoolean.getCustomMessage());
                                }
                            } catch (Exception e) {
                        Logger.e(e,TAG);
                            }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addOrder(int userid,int goodsStockId,int goodsNum) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("_Interface", "Fy.Mall.Api.IOrderInfo");
            params.put("_Method", "addOrderByGoodsDetail");
            if (userid != -1) {
                params.put("userId", GSONUtils.toJson(userid));
            }

            params.put("goodsStockId", GSONUtils.toJson(goodsStockId));
            params.put("goodsNum", GSONUtils.toJson(goodsNum));

            // This is the only request built with post() instead of get(). It uses the same kind
            // of parameter map as the others.
            OkHttpUtils.post().url("http://203.0.113.10:30098/Api/").params(params).build().execute(new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure is logged through L.e under TAG with only the exception's
                    // text, and the view is not told.
                    L.e(TAG, e.toString());
                }

                @Override
                public void onResponse(String response) {
                    try {
                        ResString data = GSONUtils.fromJson(response, ResString.class);
                        if (data.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // On success the body string from ResString is handed to the view's
                            // getaddOrderResult unchanged.
                            mView.getaddOrderResult(data.getBody());
                        }else {
                            mView.showError(data.getCustomCode(), data.getCustomMessage());
                            Logger.e(TAG, data.getCustomMessage());
                        }
                    } catch (Exception e) {
                        Logger.e(e,TAG);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
