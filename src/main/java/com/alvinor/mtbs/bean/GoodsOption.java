/*
 * A name/value option pair listed inside GoodsProperty; it is plain Serializable, not a Message.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GoodsOption implements Serializable{
    private static final long serialVersionUID = 1L;
    @Expose
    public String Name;
    @Expose
    public String Value;
}
