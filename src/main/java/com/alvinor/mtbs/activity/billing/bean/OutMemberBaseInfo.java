package com.alvinor.mtbs.activity.billing.bean;

import com.google.gson.annotations.Expose;

/**
 * 开户资料: 姓名、手机号、身份证、性别(1 男 2 女)、生日、来源、是否同时开通移动门店(1 是 2 否)、备注
 */
public class OutMemberBaseInfo {
    @Expose
    private String Name;
    @Expose
    private String CustomerPhoneNum;
    @Expose
    private String IdCardNum;
    @Expose
    private int Sex;
    @Expose
    private String Birthday;
    @Expose
    private Integer FromSource;
    @Expose
    private int IsCreateMobileStores;
    @Expose
    private String Memo;

    public void setName(String name) {
        Name = name;
    }

    public void setCustomerPhoneNum(String customerPhoneNum) {
        CustomerPhoneNum = customerPhoneNum;
    }

    public void setIdCardNum(String idCardNum) {
        IdCardNum = idCardNum;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setFromSource(Integer fromSource) {
        FromSource = fromSource;
    }

    public void setIsCreateMobileStores(int isCreateMobileStores) {
        IsCreateMobileStores = isCreateMobileStores;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
