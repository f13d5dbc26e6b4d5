/*
 * Wraps a single image uri string in a Message subclass for Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class TestImage extends Message{
    private  static final long serialVersionUID = 1L; //序列化ID
    public  TestImage(){}
    /**
     * 封面图片地址
     */
    @Expose
    public String uri;
}
