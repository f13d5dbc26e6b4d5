// Stands in for the AMap search SDK's address of a point (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** The address, "" when no known place is near. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
