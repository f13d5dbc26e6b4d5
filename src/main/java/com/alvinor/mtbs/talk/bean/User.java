/*
 * Describes one user as a Gson-mapped Message: id, nickname, head image, Position, city, a
 * LastReceIndex, sort letters, three Boolean flags, Juli, age and Sex. Most fields are boxed and
 * stay null when absent, but Juli and Sex are primitives that fall back to 0.0 and false.
 * getNickName is the only accessor that changes a value on the way out.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class User extends Message {

    @Expose
    private Integer UserId;
    //用户名字
    @Expose
    private String NickName;
    //用户头像
    @Expose
    private String HeadImg;
    //用户位置
    @Expose
    private Position MyPosition;
    //城市
    @Expose
    private String CityName;
    @Expose
    private Long LastReceIndex;
    //a-z的先后排序
    @Expose
    private String SortLetters;
    //存储对象是否被默认选中
    @Expose
    private Boolean IsChecked;
    //存储对象是否为好友
    @Expose
    private Boolean IsFriend;
    //是否在黑名单上
    @Expose
    private Boolean IsBlackList;
    //距离
    @Expose
    private double Juli;
    //年龄
    @Expose
    private Integer Age;
    //性别
    @Expose
    private boolean Sex;

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    /**
     * Returns an empty string when NickName is null, so callers can concatenate or compare without
     * a null check; setNickName still stores null, so the field itself can be null.
     */
    public String getNickName() {
        if(NickName != null){
            return NickName;
        }else{
            return "";
        }
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public Position getMyPosition() {
        return MyPosition;
    }

    public void setMyPosition(Position myPosition) {
        MyPosition = myPosition;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public Long getLastReceIndex() {
        return LastReceIndex;
    }

    public void setLastReceIndex(Long lastReceIndex) {
        LastReceIndex = lastReceIndex;
    }

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        SortLetters = sortLetters;
    }

    public Boolean getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        IsChecked = isChecked;
    }

    public Boolean getIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        IsFriend = isFriend;
    }

    public Boolean getIsBlackList() {
        return IsBlackList;
    }

    public void setIsBlackList(Boolean isBlackList) {
        IsBlackList = isBlackList;
    }

    /**
     * A JSON null or a missing key leaves Juli at 0.0, which cannot be told apart from a real
     * zero.
     */
    public double getJuli() {
        return Juli;
    }

    public void setJuli(double juli) {
        Juli = juli;
    }

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer age) {
        Age = age;
    }

    /**
     * Named isSex to follow the boolean getter convention; Gson maps the field Sex, not this
     * method, so the JSON key stays Sex.
     */
    public boolean isSex() {
        return Sex;
    }

    public void setSex(boolean sex) {
        Sex = sex;
    }
}
