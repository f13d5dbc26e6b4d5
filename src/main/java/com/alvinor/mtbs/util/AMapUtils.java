package com.alvinor.mtbs.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位工具: init() 开始定位, 定位成功后保存位置并通知 OnGetLocationListening
 */
public class AMapUtils implements AMapLocationListener {

	private static final String TAG = "AMapUtils";

	private final Context context;
	/** 是否需要地址信息 */
	private final boolean needAddress;
	/** 是否只定位一次 */
	private final boolean onceLocation;
	/** 是否主动扫描wifi */
	private final boolean wifiActiveScan;

	private AMapLocationClient locationClient;
	private AMapLocation aMapLocation;
	private OnGetLocationListening onGetLocationListening;

	public interface OnGetLocationListening {
		void GetLocationListening(AMapLocation aMapLocation);
	}

	public AMapUtils(Context context, boolean needAddress, boolean onceLocation, boolean wifiActiveScan) {
		this.context = context;
		this.needAddress = needAddress;
		this.onceLocation = onceLocation;
		this.wifiActiveScan = wifiActiveScan;
	}

	/**
	 * 开始定位
	 */
	public void init() {
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context.getApplicationContext());
			locationClient.setLocationListener(this);
		}
		locationClient.startLocation();
	}

	public void setOnGetLocationListen(OnGetLocationListening onGetLocationListening) {
		this.onGetLocationListening = onGetLocationListening;
	}

	/**
	 * 最近一次成功定位的位置, 还没有时为 null
	 */
	public AMapLocation getAMapLocation() {
		return aMapLocation;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null || location.getErrorCode() != 0) {
			Log.e(TAG, "location failed: " + (location == null ? "" : location.getErrorCode() + " " + location.getErrorInfo()));
			return;
		}
		aMapLocation = location;
		if (onceLocation) {
			locationClient.stopLocation();
		}
		if (onGetLocationListening != null) {
			onGetLocationListening.GetLocationListening(location);
		}
	}

	/**
	 * 停止定位并释放
	 */
	public void destroyLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}
}
