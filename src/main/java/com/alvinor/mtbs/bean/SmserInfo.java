/*
 * Carries one SMS contact entry for Gson as public fields that callers read and write directly,
 * since the class has no accessors.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class SmserInfo extends Message {

    private static final long serialVersionUID = 1L;
    public SmserInfo(){}
    //公司名称
    @Expose
    public String Sms_Name;

    //电话号码
    @Expose
    public String Sms_Phone;

    //拼音字母
    @Expose
    public String sortLetters;

    //是否勾选
    @Expose
    public boolean isChecked;

    /**
     * Nothing here ties isUseds to isChecked; each flag is set on its own.
     */
    @Expose
    public boolean isUseds;

}
