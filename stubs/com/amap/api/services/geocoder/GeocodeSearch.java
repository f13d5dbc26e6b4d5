// Stands in for the AMap search SDK's geocoding service (com.amap.api.services.geocoder.GeocodeSearch).
// There is no search server: the known places come from the setting "amap.places" (a JVM system
// property) written as "address|latitude|longitude" entries separated by ";". An address is found
// when a known place's address contains it; a point's address is the nearest known place within the
// query's radius (metres). Answers arrive on the main thread with code 0 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String SETTING = "amap.places";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Address to points. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        for (GeocodeAddress place : places()) {
            if (!name.isEmpty() && place.getFormatAddress().contains(name)) {
                found.add(place);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, found), 0);
                }
            }
        });
    }

    /** Point to address: the nearest known place within the radius, else none. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        GeocodeAddress nearest = null;
        double best = Double.MAX_VALUE;
        for (GeocodeAddress place : places()) {
            double d = distance(place.getLatLonPoint(), query.getPoint());
            if (d <= query.getRadius() && d < best) {
                best = d;
                nearest = place;
            }
        }
        final RegeocodeAddress address = new RegeocodeAddress(nearest == null ? "" : nearest.getFormatAddress());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                }
            }
        });
    }

    private static List<GeocodeAddress> places() {
        List<GeocodeAddress> places = new ArrayList<GeocodeAddress>();
        String setting = System.getProperty(SETTING);
        if (setting == null) {
            return places;
        }
        for (String entry : setting.split(";")) {
            String[] p = entry.split("\\|");
            if (p.length == 3) {
                try {
                    places.add(new GeocodeAddress(p[0].trim(),
                            new LatLonPoint(Double.parseDouble(p[1].trim()), Double.parseDouble(p[2].trim()))));
                } catch (NumberFormatException ignored) {
                    // not a place
                }
            }
        }
        return places;
    }

    /** Metres between two points (haversine). */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
