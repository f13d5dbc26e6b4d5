// Stands in for the AMap location SDK (com.amap.api.location): one position fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** No error. */
    public static final int LOCATION_SUCCESS = 0;
    /** No position is set for the stand-in (the real SDK's "no permission / no fix"). */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private String address = "";
    private int errorCode = LOCATION_SUCCESS;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
