package com.alvinor.mtbs.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.GlobalThread;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.talk.bean.GlobalPosition;
import com.alvinor.mtbs.talk.bean.Position;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 聊天消息的轮询(由 GlobalThread 以一个线程运行): 应用在前台且已登录时, 每两秒向聊天服务器取本人所在会话里
 * 的新发言, 同时上报本人当前位置(附近的人与发言的距离由此而来). 收到的发言交给
 * SQLiteDataController.addTalkMessageData2 存入本地会话表, 聊天列表与聊天页面从本地表读出显示.
 */
public class ChatTimerThread implements Runnable {

	private static final String TAG = "ChatTimerThread";
	private static final String URL = "http://chat.api.example/";
	/** 两次轮询之间的间隔, 毫秒 */
	private static final long INTERVAL = 2000;

	private final Context mContext;
	private final Activity activity;
	private final Handler mHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final AMapLocationClient locationClient;

	/**
	 * @param mContext 启动轮询的页面
	 * @param activity 启动轮询的页面
	 * @param mHandler 收到提示级别的系统消息(9999, 级别5)时交给它显示
	 */
	public ChatTimerThread(Context mContext, Activity activity, Handler mHandler) {
		this.mContext = mContext;
		this.activity = activity;
		this.mHandler = mHandler;
		locationClient = new AMapLocationClient(mContext.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location != null && location.getErrorCode() == 0) {
					GlobalPosition.setJin(location.getLongitude());
					GlobalPosition.setWei(location.getLatitude());
				}
			}
		});
	}

	@Override
	public void run() {
		while (true) {
			if (!GlobalThread.isBackgroud) {
				locate();
				try {
					receive();
				} catch (Exception e) {
					LogUtil.e(TAG, URL, e);
				}
			}
			try {
				Thread.sleep(INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** 重新定位(定位结果在主线程回来, 下次轮询时上报) */
	private void locate() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				locationClient.startLocation();
			}
		});
	}

	/**
	 * 取一次新发言并等它结束. 用当前显示的页面(没有时用启动轮询的页面)读登录用户、写本地会话表.
	 */
	private void receive() throws InterruptedException {
		Activity current = AppManager.getAppManager().currentActivity();
		final Activity target = current != null ? current : activity;
		final Context context = current != null ? current : mContext;
		SharedPreferences sp = context.getSharedPreferences("MTBS", Context.MODE_PRIVATE);
		if (!sp.getBoolean("is_login", false)) {
			return;
		}
		MsgUserInfo user = GSONUtils.fromJson(sp.getString("user", null), MsgUserInfo.class);
		if (user == null || user.userId == null) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取发言");
		params.put("userid", GSONUtils.toJson(user.userId));
		if (GlobalPosition.getJin() != 0 || GlobalPosition.getWei() != 0) {
			Position position = new Position();
			position.setJin(GlobalPosition.getJin());
			position.setWei(GlobalPosition.getWei());
			params.put("MyPosition", GSONUtils.toJson(position));
		}
		final CountDownLatch done = new CountDownLatch(1);
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				TypeToken<Message<List<Fayan>>> token = new TypeToken<Message<List<Fayan>>>() {
				};
				Message<List<Fayan>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null && dataPackage.State == 1 && dataPackage.Body != null
						&& dataPackage.Body.size() > 0) {
					SQLiteDataController.addTalkMessageData2(context, dataPackage.Body, target, mHandler);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, URL, throwable);
			}

			@Override
			public void onFinish() {
				done.countDown();
			}
		};
		// 本线程没有 Looper: 回调在请求线程上执行
		handler.setUsePoolThread(true);
		HttpUtil.post(URL, params, handler);
		done.await(60, TimeUnit.SECONDS);
	}
}
