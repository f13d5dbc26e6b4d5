package com.alvinor.mtbs.mystore.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * 服务区域(城市): 名称、经纬度、类型、上级, 以及本地表中的索引字母
 */
public class MsgServiceArea extends Message {
	@Expose
	private String AreaName;
	@Expose
	private String Longitude;
	@Expose
	private String Latitude;
	@Expose
	private String Type;
	@Expose
	private String Pid;
	@Expose
	private String Reamrk;
	private String letter;

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getType() {
		return Type;
	}

	public String getPid() {
		return Pid;
	}

	public String getReamrk() {
		return Reamrk;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
