/*
 * Fetches the two message lists for the home message view over HTTP and passes the parsed results
 * back to it. Both query methods build the same GET parameters and differ only in newtype (1 or 4)
 * and in which view setter gets the body. A response whose state is not the success constant goes
 * to showError instead. The presenter keeps the view for its whole life and registers itself on it
 * in the constructor.
 */
package com.alvinor.mtbs.activity.home.message;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.bean.MsgNewInfor;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class HomePresenter_Message extends BasePresenter implements
		HomeContract_Message.Presenter {
	private final HomeContract_Message.View mView;

	/**
	 * Building the presenter is what wires up the view, so it must happen before the view's
	 * onCreateView runs.
	 */
	public HomePresenter_Message(@NonNull HomeContract_Message.View loginView
							 ) {
		mView = Preconditions.checkNotNull(loginView, "loginView be null!");
		mView.setPresenter(this);
	}

	@Override public void start() {}

	@Override
	public void getBannerListByQuery1(String deviceId, String verify, int userId) {
		try {
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("_Interface", "ydmd.USL.Interface.NewsInfo");
			map.put("_Method", "getNewInfoList");
			// -1 means no user, and then the userId parameter is left out. Every other value,
			// including 0, is sent.
			if(userId!=-1){
				map.put("userId", GSONUtils.toJson(userId));
			}
			map.put("deviceId", GSONUtils.toJson(deviceId));
			map.put("verify",GSONUtils.toJson(verify));
			// newtype 1 feeds the first strip; the type 4 query differs only here and in its
			// callback.
			map.put("newtype", GSONUtils.toJson(1));
			OkHttpUtils
					.get()
					.url("http://api-service.example/")
					.params(map)
					.tag(HomeActivity.class.getName())
					.build()
					.execute(new Callback<String>() {
						@Override
						public String parseNetworkResponse(Response response) throws Exception {
							// Reads the whole body as a string and hands it to onResponse.
							return response.body().string();
						}

						@Override
						public void onError(Call call, Exception e) {
							// A network failure is only logged, and the view gets neither a result
							// nor showError.
							Logger.e(e,"something happend");
						}

						@Override
						public void onResponse(String response) {
							// The TypeToken carries the generic type Message<MsgNewInfor> into the
							// parse. Any exception from parsing or from the view setter is caught
							// and dropped, and the view is not told.
							try {
								TypeToken<Message<MsgNewInfor>> token = new TypeToken<Message<MsgNewInfor>>(){};
								Message<MsgNewInfor> dataPackage = GSONUtils.fromJson(response,token);
								if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									mView.setGetBannerListByQueryResult1(dataPackage.getBody());
								} else {
									mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
								}
							} catch (Exception e) {

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getBannerListByQuery4(String deviceId, String verify, int userId) {
		try {
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("_Interface", "ydmd.USL.Interface.NewsInfo");
			map.put("_Method", "getNewInfoList");
			if(userId!=-1){
				map.put("userId", GSONUtils.toJson(userId));
			}
			map.put("deviceId", GSONUtils.toJson(deviceId));
			map.put("verify",GSONUtils.toJson(verify));
			// Same request as getBannerListByQuery1 but with newtype 4; its body goes to
			// setGetBannerListByQueryResult4.
			map.put("newtype", GSONUtils.toJson(4));
			OkHttpUtils
					.get()
					.url("http://api-service.example/")
					.params(map)
					.tag(HomeActivity.class.getName())
					.build()
					.execute(new Callback<String>() {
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
								TypeToken<Message<MsgNewInfor>> token = new TypeToken<Message<MsgNewInfor>>(){};
								Message<MsgNewInfor> dataPackage = GSONUtils.fromJson(response,token);
								if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
									mView.setGetBannerListByQueryResult4(dataPackage.getBody());
								} else {
									mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
								}
							} catch (Exception e) {

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
