/*
 * Gson-mapped item with four string fields, bianhao, neirong, kuaijianma and jiage, each with a
 * plain getter and setter and no logic.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class BillingChoiceItem extends Message {
    @Expose
    private String bianhao;
    @Expose
    private String neirong;
    @Expose
    private String kuaijianma;
    /**
     * Kept as a String rather than a number, so callers must parse it before any arithmetic;
     * parsing fails on null or empty values.
     */
    @Expose
    private String jiage;

    public String getBianhao() {
        return bianhao;
    }

    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }


    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }


    public String getKuaijianma() {
        return kuaijianma;
    }

    public void setKuaijianma(String kuaijianma) {
        this.kuaijianma = kuaijianma;
    }


    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }


}
