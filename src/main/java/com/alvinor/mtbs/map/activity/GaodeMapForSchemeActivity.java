package com.alvinor.mtbs.map.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.map.util.ToastUtil;

import java.util.Locale;

/**
 * 站内链接的路线规划: extra "latitude"/"longitude" 为终点坐标 (没有坐标时按 "address" 查), "pointname" 为终点名称,
 * "address" 为终点地址. 标注终点后定位当前位置, 标注起点并给出从当前位置到终点的距离.
 */
public class GaodeMapForSchemeActivity extends GeocoderActivity implements AMapLocationListener {

	private TextView map_route;
	private AMapLocationClient locationClient;
	/** 终点 */
	private LatLng destination;
	private String pointname;

	@Override
	protected void showPlace() {
		map_route = (TextView) findViewById(R.id.map_route);
		pointname = getIntent().getStringExtra("pointname");
		String address = getIntent().getStringExtra("address");
		if (pointname != null && !"".equals(pointname.trim())) {
			initTitle(pointname);
		} else {
			pointname = getString(R.string.map_place);
		}
		map_address.setText(address);
		try {
			LatLng point = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude").trim()),
					Double.parseDouble(getIntent().getStringExtra("longitude").trim()));
			mark(point, pointname, address);
			onPlaceFound(point);
		} catch (RuntimeException e) {
			// 没有坐标: 按地址查
			if (address != null && !"".equals(address.trim())) {
				geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(address, ""));
			} else {
				ToastUtil.show(mContext, R.string.map_no_place);
			}
		}
	}

	/**
	 * 有了终点, 定位当前位置以规划路线
	 */
	@Override
	protected void onPlaceFound(LatLng point) {
		destination = point;
		map_route.setVisibility(View.VISIBLE);
		map_route.setText(R.string.map_route_locating);
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setOnceLocation(true);
			locationClient.setLocationOption(option);
			locationClient.setLocationListener(this);
		}
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null || location.getErrorCode() != 0) {
			map_route.setText(R.string.map_route_no_location);
			return;
		}
		locationClient.stopLocation();
		LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
		aMap.addMarker(new MarkerOptions().position(start).title(getString(R.string.map_my_place))
				.snippet(location.getAddress()));
		float metres = AMapUtils.calculateLineDistance(start, destination);
		map_route.setText(getString(R.string.map_route, pointname,
				String.format(Locale.getDefault(), "%.2f", metres / 1000f)));
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		super.onDestroy();
	}
}
