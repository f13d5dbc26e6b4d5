package com.alvinor.mtbs.newmatan.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位: starts the location client and hands each good fix to the listener. Fixes arrive on
 * the main thread after init(), so the listener may be set after init().
 */
public class AMapUtils {

    private final AMapLocationClient locationClient;
    private final AMapLocationClientOption locationOption;
    private OnGetLocationListening onGetLocationListening;
    private AMapLocation aMapLocation;

    /**
     * @param onceLocation   locate once (true) or keep locating until destroyed
     * @param wifiActiveScan kept for the option's callers; the stand-in client does no scanning
     * @param needAddress    whether fixes carry the address
     */
    public AMapUtils(Context context, boolean onceLocation, boolean wifiActiveScan, boolean needAddress) {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption()
                .setOnceLocation(onceLocation)
                .setNeedAddress(needAddress);
    }

    public void init() {
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Failed fixes (no position) are not passed on.
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    aMapLocation = location;
                    if (onGetLocationListening != null) {
                        onGetLocationListening.GetLocationListening(location);
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * The last good fix, or null before the first one.
     */
    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    public void setOnGetLocationListen(OnGetLocationListening onGetLocationListening) {
        this.onGetLocationListening = onGetLocationListening;
    }

    public interface OnGetLocationListening {
        void GetLocationListening(AMapLocation aMapLocation);
    }
}
