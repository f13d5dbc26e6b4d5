/*
 * Pairs a name with a show flag that reads as false when absent.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OperationBean implements Serializable{
    @Expose
    public String name;
    @Expose
    public boolean isShow;

}
