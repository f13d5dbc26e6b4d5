/*
 * Sends the three settlement calls of the billing flow to one fixed HTTP endpoint and passes their
 * parsed results back to the View. Each method builds a form-parameter map whose _Interface and
 * _Method entries select the server operation, posts it with OkHttpUtils, and handles the reply in
 * an anonymous Callback. The raw body is read as a string and parsed into a Message of the
 * expected body type. It goes to a View setter when its state equals
 * Constants.OKHTTP_RESULT_SUCESS, or to showError otherwise. The only shared state is mView, fixed
 * at construction; the calls are asynchronous, so nothing orders the replies of overlapping
 * requests.
 */
package com.alvinor.mtbs.activity.billing.settlement;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.billing.bean.MsgSettlementDetailOthers;
import com.alvinor.mtbs.activity.billing.bean.MsgSttlementList;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 *     desc  :
 *     关于结算
 * </pre>
 */
public class SettlementPresenter extends BasePresenter implements
        SettlementContract.Presenter {

    /**
     * The View this presenter reports to; it is final and non-null once the constructor returns,
     * and every callback below reaches the screen only through it.
     */
    private final SettlementContract.View mView;



    /**
     * Wires the pair in both directions: the null check fails fast with the given message, then
     * setPresenter hands this instance to the View, so a caller only needs to construct the
     * presenter and need not keep the reference.
     */
    public SettlementPresenter(@NonNull SettlementContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        /**
         * 设置一个Presenter
         */
        mView.setPresenter(this);
    }

    /**
     * Overrides start with an empty body, so nothing is loaded here; every request comes from the
     * explicit calls below.
     */
    @Override
    public void start() {


    }

    /**
     * 获取会员所有卡列表列表
     *
     * @param phoneNum 手机号
     * @param sn       销售订单编号
     */
    @Override
    public void membershipCardList(String phoneNum, String sn) {
        // The loading indicator is shown before the request and cancelled in both onError and
        // onResponse, so either outcome closes it.
        mView.mloading("加载中。。");
        try {
            // Capacity 16 is ample for the four entries; params sends every key and value as a
            // form field, so all values must be strings.
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "GetKDPayItemList");
            map.put("phoneNum", phoneNum);
            map.put("sn", sn);

            // Posts the map and runs asynchronously; this method returns before any callback
            // fires.
            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map)
                    .build().execute(new Callback<String>() {

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Reads the whole body as one string, which becomes the response argument of
                    // onResponse.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A transport failure only closes the loading view and logs the exception, so
                    // the View gets no showError call in this case.
                    mView.mcancleLoading();
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    mView.mcancleLoading();
                    Logger.e(TAG, response);
                    try {
                        // An anonymous TypeToken subclass keeps the full generic type
                        // Message<MsgSttlementList>, which a plain class literal cannot express
                        // after erasure, so the body is parsed into the right bean.
                        TypeToken<Message<MsgSttlementList>> alphabeticalListType = new TypeToken<Message<MsgSttlementList>>() {
                        };
                        Message<MsgSttlementList> dataPackage = GSONUtils.fromJson(
                                response, alphabeticalListType);
                        // Only the exact success state reaches the result setter; any other state
                        // shows the server's custom code and message.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setMembershipCardListResult(dataPackage.getBody());
                        } else {// 显示错误
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a null parse result lands here and is only logged, so
                        // the View receives neither a result nor an error, although loading was
                        // already cancelled above.
                        Logger.e(e, TAG);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only failures while building or enqueueing the request; anything after
            // enqueueing arrives through the callback.
            e.printStackTrace();
        }
    }

    /**
     * 获取本单划款储值卡列表
     *
     * @param phoneNum     手机号
     * @param sellBillSn   销售订单编号
     */
    @Override
    public void oTherCards(String phoneNum, String sellBillSn) {
        // Unlike the other two requests, this one neither shows nor cancels a loading indicator,
        // and its onError only logs.
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "GetCICList");
            map.put("phoneNum", phoneNum);
            // The order number is sent under the key sellBillSn here, whereas the other two calls
            // use sn.
            map.put("sellBillSn", sellBillSn);

            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map)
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
                    Logger.e(TAG, response);
                    try {
                        // The body is a JSON array, so the token targets
                        // Message<List<MsgSettlementDetailOthers>> and the View receives the
                        // parsed list as is.
                        TypeToken<Message<List<MsgSettlementDetailOthers>>> alphabeticalListType = new TypeToken<Message<List<MsgSettlementDetailOthers>>>() {
                        };
                        Message<List<MsgSettlementDetailOthers>> dataPackage = GSONUtils.fromJson(
                                response, alphabeticalListType);
                        // Same success test as the other calls: on success the whole list goes to
                        // setOTherCardsResult, on failure to showError.
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            // 解析成list
                            mView.setOTherCardsResult(dataPackage.getBody());
                        } else {// 显示错误
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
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

    /**
     * 储值卡合并支付
     *
     * @param phoneNum       手机号
     * @param sn             销售订单编号
     * @param list           储值卡列表
     */
    @Override
    public void sendCardsList(String phoneNum, String sn, List<MsgSettlementDetailOthers> list) {

        mView.mloading("加载中。。");
        try {
            HashMap<String, String> map = new HashMap<>(16);
            map.put("_Interface", "IOutKdV3");
            map.put("_Method", "CouponsInCardPay");
            map.put("phoneNum", phoneNum);
            map.put("sn", sn);
            // The selected cards travel as a single form field holding their JSON text, since the
            // parameter map holds only strings.
            map.put("list", GSONUtils.toJson(list));

            OkHttpUtils.post().url("http://203.0.113.10:30099").params(map)
                    .build().execute(new Callback<String>() {

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e) {
                    mView.mcancleLoading();
                    Logger.e(e, "something happend");
                }

                @Override
                public void onResponse(String response) {
                    mView.mcancleLoading();
                    Logger.e(TAG, response);
                    try {
                        // The body here is a plain string, so the token is Message<String> and the
                        // value is handed to setCardsList unchanged.
                        TypeToken<Message<String>> alphabeticalListType = new TypeToken<Message<String>>() {
                        };
                        Message<String> dataPackage = GSONUtils.fromJson(
                                response, alphabeticalListType);
                        if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                            mView.setCardsList(dataPackage.getBody());
                        } else {// 显示错误
                            mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                            Logger.e(TAG, dataPackage.getCustomMessage());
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
