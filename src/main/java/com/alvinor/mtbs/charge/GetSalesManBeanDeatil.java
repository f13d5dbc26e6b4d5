/*
 * One entry of GetSalesManBean's SellPrefItems list: an int Id and the strings Gh, Xm, Zw and
 * ImgUrl, with plain getters and setters.
 */
package com.alvinor.mtbs.charge;

public class GetSalesManBeanDeatil {
    /**
     * As an int, Id reads 0 rather than null when it was never set.
     */
    private int Id;
    private String Gh;
    private String Xm;
    private String Zw;
    private String ImgUrl;

    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getGh() {
        return Gh;
    }
    public void setGh(String gh) {
        Gh = gh;
    }
    public String getXm() {
        return Xm;
    }
    public void setXm(String xm) {
        Xm = xm;
    }
    public String getZw() {
        return Zw;
    }
    public void setZw(String zw) {
        Zw = zw;
    }
    public String getImgUrl() {
        return ImgUrl;
    }
    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }




}
