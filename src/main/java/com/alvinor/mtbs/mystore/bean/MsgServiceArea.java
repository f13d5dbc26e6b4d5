package com.alvinor.mtbs.mystore.bean;

/**
 * 门店服务城市
 */
public class MsgServiceArea {

    private String AreaName;
    private String Longitude;
    private String Latitude;
    private Integer Type;
    private Integer Pid;
    private String Reamrk;
    private String Letter;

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

    public Integer getType() {
        return Type;
    }

    public Integer getPid() {
        return Pid;
    }

    public String getReamrk() {
        return Reamrk;
    }

    public String getLetter() {
        return Letter;
    }

    public void setLetter(String letter) {
        Letter = letter;
    }
}
