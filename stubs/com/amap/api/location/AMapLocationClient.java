// Stand-in for the location service's SDK (AMap location client). There is no location device: the
// position comes from the setting "amap.location" (a JVM system property) written as
// "latitude,longitude,province,city,district,address", its district's area code from "amap.adcode".
// Without the position setting a fix fails (error 12).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** The options (interval, once) change nothing here: each start delivers one fix from the setting. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Delivers one fix from the setting on the main thread. */
    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(read());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    static AMapLocation read() {
        AMapLocation location = new AMapLocation();
        String setting = System.getProperty(SETTING);
        String[] parts = setting == null ? new String[0] : setting.split(",", 6);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setProvince(parts.length > 2 ? parts[2] : "");
            location.setCity(parts.length > 3 ? parts[3] : "");
            location.setDistrict(parts.length > 4 ? parts[4] : "");
            location.setAddress(parts.length > 5 ? parts[5] : "");
            location.setAdCode(System.getProperty("amap.adcode", ""));
        } catch (RuntimeException noSetting) {
            location.setErrorCode(12);
            location.setErrorInfo("定位失败");
        }
        return location;
    }
}
