/*
 * Fetches in-page ad entries over HTTP and hands them to the bound view. getBannerListByQuery
 * builds a map of GET parameters and sends it asynchronously. The callback then parses the JSON
 * envelope: a success state passes the body list to the view, and any other state goes to the
 * view's showError. Transport and parse failures are only logged, so the view hears nothing in
 * those cases.
 */
package com.alvinor.mtbs.zhongyitonggou.home.icons;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.newmatan.base.BasePresenter;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeIconsPresenter extends BasePresenter implements HomeIconsContract.Presenter {
	private final HomeIconsContract.View mView;
	
	public HomeIconsPresenter(@NonNull HomeIconsContract.View loginView) {
		mView = Preconditions.checkNotNull(loginView,"loginView be null!");
		mView.setPresenter( this );
	}
	
	@Override
	public void start() {

	}

	@Override
	public void getBannerListByQuery(String cityName, String point,int type) {
		try {
			HashMap<String, String> map = new HashMap<>();
			map.put("_Interface", "ZongShopng.Interface.ZongAround");
			map.put("_Method","getAdsInpage");
			// Each value is JSON-encoded, so the city name goes out as a quoted JSON string rather
			// than as raw text.
			map.put("cityName",GSONUtils.toJson(cityName));
			// An empty point leaves the parameter out entirely. A null point throws here, the
			// outer catch prints it, and no request is sent.
			if(!point.equals(""))
				map.put("point",GSONUtils.toJson(point));
			map.put("type",GSONUtils.toJson(2));
			OkHttpUtils.get().url("http://mobile-api.example/").params(map).build().execute(new Callback<String>() {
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
						// The anonymous TypeToken subclass keeps the nested generic type, so Gson
						// can build a List of MsgAdsInpage inside the Message.
						TypeToken<Message<List<MsgAdsInpage>>> typeToken = new TypeToken<Message<List<MsgAdsInpage>>>() {};
						Message<List<MsgAdsInpage>> dataPackage = GSONUtils.fromJson(response, typeToken);
						if (dataPackage.getState() == Constants.OKHTTP_RESULT_SUCESS) {
							mView.setGetBannerListByQueryResult(dataPackage.getBody());
						} else {
							mView.showError(dataPackage.getCustomCode(), dataPackage.getCustomMessage());
							Logger.e(TAG, dataPackage.getCustomMessage());
						}
					} catch (Exception e) {
						Logger.e(e, TAG);
					}
				}
			});
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
