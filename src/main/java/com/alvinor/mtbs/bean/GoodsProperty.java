/*
 * One option combination of a GoodsInfo product, with its price and stock. Stock is a String, so
 * it must be parsed before any numeric check.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GoodsProperty implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    public Integer PropId;
    @Expose
    public double Price;
    @Expose
    public String Stock;
    @Expose
    public List<GoodsOption> GoodsOptions;

}
