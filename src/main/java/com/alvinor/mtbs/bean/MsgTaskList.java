package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * The numbered fields follow the sample above. grade and dateTime stay strings, and the sample
 * dateTime has a trailing space.
 */
public class MsgTaskList extends Message {
    /**"shopId": 7,
     "taskTitle": "标题一",
     "shopName": "青岛某某某街道",
     "shopAddress": "青岛",
     "shopImage": "../Img/sj9.png",
     "grade": "3",
     "clickUrl": "http://www.baidu.com",
     "dateTime": "20161218 "*/
    @Expose
    public int shopId;
    @Expose
    public String taskTitle;
    @Expose
    public String shopName;
    @Expose
    public String shopAddress;
    @Expose
    public String shopImage;
    @Expose
    public String grade;
    @Expose
    public String clickUrl;
    @Expose
    public String dateTime;
}
