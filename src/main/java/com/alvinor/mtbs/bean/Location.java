package com.alvinor.mtbs.bean;

import java.io.Serializable;

/**
 * The last known position of the device: city name and coordinates, all kept as strings as the
 * location callback gives them.
 */
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityName;
	private String latitude;
	private String longitude;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
