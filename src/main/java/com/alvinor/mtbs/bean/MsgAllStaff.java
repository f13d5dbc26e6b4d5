/*
 * Holds per-account figures split into three tiers: a whole-number count for each tier plus
 * current and all-time values kept as doubles, all marked @Expose for Gson.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class MsgAllStaff extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    public Integer accountId;
    @Expose
    public Integer firstCnt;
    @Expose
    public Integer secondCnt;
    @Expose
    public Integer thirdCnt;
    @Expose
    public double firstCurrentCnt;
    @Expose
    public double secondCurrentCnt;
    @Expose
    public double thirdCurrentCnt;
    @Expose
    public double firstAllCnt;
    @Expose
    public double secondAllCnt;
    @Expose
    public double thirdAllCnt;
}
