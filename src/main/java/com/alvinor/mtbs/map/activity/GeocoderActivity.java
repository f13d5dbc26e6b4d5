package com.alvinor.mtbs.map.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.map.util.ToastUtil;

/**
 * 地图上显示一个地点.
 * <p>
 * extra "type" 为 CharConst.MAP_SEARCHTYPE_LOCATION 时, extra "value" 为 "纬度&经度", 在该点标注并查出其地址;
 * 为 CharConst.MAP_SEARCHTYPE_PLACENAME 时, "value" 为地址, 查出其坐标后标注.
 */
public class GeocoderActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

	/** 地图缩放级别 */
	protected static final float ZOOM = 16f;
	/** 按坐标查地址的范围(米) */
	private static final float REGEOCODE_RADIUS = 200f;

	protected MapView mapView;
	protected AMap aMap;
	protected TextView map_address;
	protected GeocodeSearch geocoderSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geocoder);
		initTitle(getString(R.string.map_title));
		initBack();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		map_address = (TextView) findViewById(R.id.map_address);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		showPlace();
	}

	/**
	 * 按 extra 标注地点
	 */
	protected void showPlace() {
		int type = getIntent().getIntExtra("type", CharConst.MAP_SEARCHTYPE_LOCATION);
		String value = getIntent().getStringExtra("value");
		if (value == null || "".equals(value.trim())) {
			ToastUtil.show(mContext, R.string.map_no_place);
			return;
		}
		if (type == CharConst.MAP_SEARCHTYPE_PLACENAME) {
			map_address.setText(value);
			geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(value, ""));
		} else {
			String[] latLng = value.split("&");
			try {
				LatLng point = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
				mark(point, getString(R.string.map_place), null);
				onPlaceFound(point);
				geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(
						new LatLonPoint(point.latitude, point.longitude), REGEOCODE_RADIUS, GeocodeSearch.AMAP));
			} catch (RuntimeException e) {
				// 不是 "纬度&经度"
				ToastUtil.show(mContext, R.string.map_no_place);
			}
		}
	}

	/**
	 * 标注一点并移到该点
	 */
	protected void mark(LatLng point, String title, String snippet) {
		aMap.addMarker(new MarkerOptions().position(point).title(title).snippet(snippet));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, ZOOM));
	}

	/**
	 * 地点已标注在地图上 (按坐标, 或按地址查到坐标后); 子类在此接着做 (如规划路线)
	 */
	protected void onPlaceFound(LatLng point) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode != 0) {
			ToastUtil.showerror(mContext, rCode);
		} else if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().isEmpty()) {
			ToastUtil.show(mContext, R.string.map_no_result);
		} else {
			GeocodeAddress address = result.getGeocodeAddressList().get(0);
			map_address.setText(address.getFormatAddress());
			LatLng point = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
			mark(point, getString(R.string.map_place), address.getFormatAddress());
			onPlaceFound(point);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode != 0) {
			ToastUtil.showerror(mContext, rCode);
		} else if (result == null || result.getRegeocodeAddress() == null
				|| result.getRegeocodeAddress().getFormatAddress() == null
				|| "".equals(result.getRegeocodeAddress().getFormatAddress())) {
			ToastUtil.show(mContext, R.string.map_no_result);
		} else {
			map_address.setText(result.getRegeocodeAddress().getFormatAddress());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void refeshData() throws Exception {
	}
}
