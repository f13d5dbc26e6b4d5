package com.alvinor.mtbs.map.activity;

import com.amap.api.maps.model.LatLng;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.map.util.ToastUtil;
import com.alvinor.mtbs.talk.bean.ChatRoomMap;
import com.alvinor.mtbs.util.GSONUtils;

/**
 * 聊天中发来的位置: extra "mapInfo" 为 ChatRoomMap 的 JSON (Jin 经度, Wei 纬度, Memo 位置说明), 在地图上标注
 */
public class TalkGeocoderActivity extends GeocoderActivity {

	@Override
	protected void showPlace() {
		ChatRoomMap map = GSONUtils.fromJson(getIntent().getStringExtra("mapInfo"), ChatRoomMap.class);
		try {
			LatLng point = new LatLng(Double.parseDouble(map.getWei().trim()), Double.parseDouble(map.getJin().trim()));
			map_address.setText(map.getMemo());
			mark(point, map.getMemo(), null);
		} catch (RuntimeException e) {
			// 没有位置或坐标不是数字
			ToastUtil.show(mContext, R.string.map_no_place);
		}
	}
}
