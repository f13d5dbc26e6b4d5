/*
 * Describes a course offering: title, sale and market price, intro link, an image-url string, and
 * sales and stock counts, all Gson-exposed.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgCourse extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    public Integer Id;
    @Expose
    public Integer temp;
    @Expose
    public String title;
    @Expose
    public double price;
    @Expose
    public double marketPrice;
    @Expose
    public String introUrl;
    @Expose
    public String imgUrlArray;
    @Expose //销量
    public Integer saleCnt;
    @Expose //库存数量
    public Integer stockCnt;
}
