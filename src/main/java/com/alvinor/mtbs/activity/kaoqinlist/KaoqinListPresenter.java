/*
 * Sends two form POST requests to one server endpoint and hands the decoded results to the view.
 * Each request names the remote interface and method in the "_Interface" and "_Method" fields,
 * adds the JSON-encoded arguments that are not null, and parses the reply text into a Message
 * envelope. On a success state the body goes to the matching view setter. Otherwise the view
 * receives the envelope's custom code and message. Transport failures and parse failures are only
 * logged, so the view hears nothing in those cases.
 */
package com.alvinor.mtbs.activity.kaoqinlist;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class KaoqinListPresenter extends BasePresenter implements  KaoqinListContract.Presenter {

    /**
     * Receives every result and error. It is fixed at construction and never replaced.
     */
    private final KaoqinListContract.View mView;

    /**
     * Guava rejects a null view here with a NullPointerException before anything else happens. The
     * presenter then registers itself with the view, so the view holds this presenter as soon as
     * construction ends.
     */
    public KaoqinListPresenter(@NonNull KaoqinListContract.View loginView) {
        mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHrMenusInfoV2(String phoneNum, String getDateTime) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "IOutUser");
            map.put("_Method", "GetHrMenusInfoV2");
            if (phoneNum != null) {
                map.put("phoneNum", GSONUtils.toJson(phoneNum));
            }
            if (getDateTime != null) {
                map.put("getDateTime", GSONUtils.toJson(getDateTime));
            }
            // The call is queued and this method returns at once; the outcome arrives through the
            // callback. The surrounding try catches only failures while building or queuing the
            // request, not failures inside the callback.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30099")
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Reads the whole body as text; this string is what onResponse later
                            // receives.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Only logged; the view is not told about the failure.
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic argument
                                // HrMenusInfoV2 at runtime, which a plain class literal would lose
                                // to type erasure.
                                TypeToken<Message<HrMenusInfoV2>> listType = new TypeToken<Message<HrMenusInfoV2>>() {
                                };
                                Message<HrMenusInfoV2> dataPackage = GSONUtils.fromJson(response,listType);
                                if(dataPackage.getState()==Constants.OKHTTP_RESULT_SUCESS){
                                    HrMenusInfoV2 infoV2 = dataPackage.getBody();
                                    // A success with no body still reaches the view. An empty
                                    // HrMenusInfoV2 with updateFlag false marks it as carrying
                                    // nothing new, while a real body gets updateFlag true, which
                                    // tells the receiver whether the result holds fresh data.
                                    if (dataPackage.getBody() == null||"".equals(dataPackage.getBody())) { //成功但是数据为空
                                        infoV2 = new HrMenusInfoV2();
                                        infoV2.setUpdateFlag(false);
                                    } else {
                                        infoV2.setUpdateFlag(true);
                                    }
                                    mView.setGetHrMenusInfoV2Result(infoV2);
                                }else{
                                    // A non-success state is reported with the server's own code
                                    // and message.
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                                    Logger.e(TAG,dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or handling the reply ends here and
                                // is only logged, so the view gets neither a result nor an error.
                                Logger.e(e,TAG);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getHrMenusKQTimeV2(String phoneNum) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "IOutUser");
            map.put("_Method", "GetHrMenusKQTimeV2");
            if (phoneNum != null) {
                map.put("phoneNum", GSONUtils.toJson(phoneNum));
            }
            OkHttpUtils.post()
                    .url("http://203.0.113.10:30099")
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
                                TypeToken<Message<HrMenusKQTimeV2>> listType = new TypeToken<Message<HrMenusKQTimeV2>>() {
                                };
                                Message<HrMenusKQTimeV2> dataPackage = GSONUtils.fromJson(response,listType);
                                if(dataPackage.getState()==Constants.OKHTTP_RESULT_SUCESS){
                                    // Unlike getHrMenusInfoV2, the body is passed through
                                    // unchanged, so a success without a body delivers null to the
                                    // view.
                                    mView.setGetHrMenusKQTimeV2Result(dataPackage.getBody());
                                }else{
                                    mView.showError(dataPackage.getCustomCode(),dataPackage.getCustomMessage());
                                    Logger.e(TAG,dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                Logger.e(e,TAG);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
