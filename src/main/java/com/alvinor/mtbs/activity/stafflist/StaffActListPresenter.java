/*
 * Presenter for the staff management list screen. Each of the three queries builds a form map that
 * names a remote interface and method, adds the phone number (and for one query a date-time)
 * passed through GSONUtils.toJson, and posts it asynchronously. Each callback reads the reply as
 * text and parses it with Gson into a Message wrapper of the expected body type. When the state
 * equals the success constant, the body goes to the view; otherwise the server's custom code and
 * message go to showError. The only shared state is the view, fixed at construction, so start()
 * has nothing to prepare.
 */
package com.alvinor.mtbs.activity.stafflist;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.bean.MenusInfo;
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
 * 件员工管理列表的presenter
 **/
public class StaffActListPresenter extends BasePresenter implements
        StaffActListContract.Presenter {

    /**
     * The view this presenter drives; it is final and non-null, and every callback writes its
     * result back through it.
     */
    private final StaffActListContract.View mView;


    /**
     * Rejects a null view with a NullPointerException first, then registers itself on the view so
     * the view can call the queries.
     */
    public StaffActListPresenter(@NonNull StaffActListContract.View loginView) {
        this.mView = Preconditions.checkNotNull(loginView, "loginView be null!");
        mView.setPresenter(this);

    }

    /**
     * Empty: nothing loads on start, so data arrives only when the view asks for one of the
     * queries.
     */
    @Override
    public void start() {

    }

    @Override
    public void getAPPHrNews(String phoneNum) {
        // This try only guards building and enqueueing the request; exceptions raised later inside
        // the callbacks are caught by their own handlers.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "IOutUser");
            map.put("_Method", "GetAPPHrNews");

            // A null phone number leaves the parameter out entirely instead of sending it.
            if (null != phoneNum) {
                map.put("phoneNum", GSONUtils.toJson(phoneNum));
            }

            String url = "http://203.0.113.10:30099";

            OkHttpUtils.post()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            // Only reads the whole body as a string, so that typed parsing happens
                            // in onResponse where its failures are caught.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // Network failures are only logged; the view gets neither a result nor
                            // showError.
                            Logger.e(e, "something happend");

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The anonymous TypeToken subclass keeps the full generic type, so
                                // Gson builds the list elements as MenusInfo objects rather than
                                // generic maps.
                                TypeToken<Message<List<MenusInfo>>> typeToken = new TypeToken<Message<List<MenusInfo>>>() {
                                };
                                Message<List<MenusInfo>> dataPackage = GSONUtils.fromJson(response, typeToken);
                                // Success depends only on the wrapper's state matching the success
                                // constant; the body list is passed on without further checks.
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setGetAPPHrNewsResult(dataPackage.getBody());
                                } else {
                                    // Any other state sends the server's own code and message to
                                    // the view and logs the message.
                                    mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
                                    Logger.e(TAG, dataPackage.getCustomMessage());
                                }
                            } catch (Exception e) {
                                // If parsing throws or yields null, the resulting exception is
                                // caught here and only logged, so the view hears nothing.
                                Logger.e(e, TAG);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request flow as getAPPHrNews, but with a different remote method and a single
     * HrMenusKQTimeV2 object as the body.
     */
    @Override
    public void getHrMenusKQTimeV2(String phoneNum) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "IOutUser");
            map.put("_Method", "GetHrMenusKQTimeV2");

            if (null != phoneNum) {
                map.put("phoneNum", GSONUtils.toJson(phoneNum));
            }

            String url = "http://203.0.113.10:30099";

            OkHttpUtils.post()
                    .url(url)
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
                                TypeToken<Message<HrMenusKQTimeV2>> typeToken = new TypeToken<Message<HrMenusKQTimeV2>>() {
                                };
                                Message<HrMenusKQTimeV2> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    mView.setGetHrMenusKQTimeV2Result(dataPackage.getBody());
                                } else {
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
     * Like the other queries, but it also sends the date-time; either argument may be null and is
     * then omitted.
     */
    @Override
    public void getHrMenusInfoV2(String phoneNum, String getDateTime) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "IOutUser");
            map.put("_Method", "GetHrMenusInfoV2");

            if (null != phoneNum) {
                map.put("phoneNum", GSONUtils.toJson(phoneNum));
            }
            if (null != getDateTime) {
                map.put("getDateTime", GSONUtils.toJson(getDateTime));
            }

            String url = "http://203.0.113.10:30099";

            OkHttpUtils.post()
                    .url(url)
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
                                TypeToken<Message<HrMenusInfoV2>> typeToken = new TypeToken<Message<HrMenusInfoV2>>() {
                                };
                                Message<HrMenusInfoV2> dataPackage = GSONUtils.fromJson(response, typeToken);
                                if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                    HrMenusInfoV2 hrMenusInfoV2 = dataPackage.getBody();
                                    // The view always receives a non-null object: a null body
                                    // becomes a fresh HrMenusInfoV2 with the update flag false,
                                    // and a present body is flagged true. For example, a success
                                    // reply with a null body yields an empty object flagged false.
                                    if (null == dataPackage.getBody() || "".equals(dataPackage.getBody())) {
                                        hrMenusInfoV2 = new HrMenusInfoV2();
                                        hrMenusInfoV2.setUpdateFlag(false);
                                    } else {
                                        hrMenusInfoV2.setUpdateFlag(true);
                                    }
                                    mView.setGetHrMenusInfoV2Result(hrMenusInfoV2);
                                } else {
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
