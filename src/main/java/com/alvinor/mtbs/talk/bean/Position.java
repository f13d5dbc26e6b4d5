/*
 * Pairs Jin and Wei as exposed Double values; since both are boxed, either may be null after
 * parsing, so check for null before unboxing into double arithmetic.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class Position extends Message {

    //    经度
    @Expose
    private Double Jin;
    //纬度
    @Expose
    private Double Wei;

    public Double getJin() {
        return Jin;
    }

    public void setJin(Double jin) {
        Jin = jin;
    }

    public Double getWei() {
        return Wei;
    }

    public void setWei(Double wei) {
        Wei = wei;
    }
}
