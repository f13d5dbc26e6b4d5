/*
 * An option group's name and its values, as listed in GoodsInfo; the capitalised field names fix
 * the JSON keys.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GoodsOptionGroup  implements Serializable{
    private static final long serialVersionUID = 1L;
    @Expose
    public String Name;
    @Expose
    public List<String> Values;

}
