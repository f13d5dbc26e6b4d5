/*
 * Gson data holder for one purchasable product: two prices, a delivery code, shop and product
 * image lists, a name, remark and detail text, a start and end time, and the two buy counts. The
 * class only stores values and does no checks across fields.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;

import java.math.BigDecimal;
import java.util.List;

/**
 * 中医通购服务
 */
public class MsgShopproduct extends Message {


    /**
     * Nothing here relates originalprice to presentprice. Compare them with compareTo, since
     * BigDecimal.equals also checks scale.
     */
    @Expose
    private BigDecimal originalprice;    //原始价格
    @Expose
    private BigDecimal presentprice;    //现价
    /**
     * Boxed, so a missing key gives null as a third state besides the values the server sends.
     */
    @Expose
    private Integer delivery;     //是否配送
    /**
     * shopImage and productImage are separate lists of MsgGoodsImage, each stored by reference.
     */
    @Expose
    private List<MsgGoodsImage> shopImage;
    @Expose
    private String productname;
    @Expose
    private List<MsgGoodsImage> productImage;
    /**
     * The key follows the field spelling, reamk, under default Gson naming.
     */
    @Expose
    private String reamk;
    @Expose
    private String goodsDetail;
    /**
     * startime and endtime are raw strings; nothing parses them or checks that the start comes
     * before the end.
     */
    @Expose
    private String startime;
    @Expose
    private String endtime;
    /**
     * Both buy counts are boxed and may be null. Nothing here checks one against the other.
     */
    @Expose
    private Integer smallBuy;   //	小购
    @Expose
    private Integer bigBuy;     //	大购

    public List<MsgGoodsImage> getShopImage() {
        return shopImage;
    }

    public void setShopImage(List<MsgGoodsImage> shopImage) {
        this.shopImage = shopImage;
    }

    public BigDecimal getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(BigDecimal originalprice) {
        this.originalprice = originalprice;
    }

    public BigDecimal getPresentprice() {
        return presentprice;
    }

    public void setPresentprice(BigDecimal presentprice) {
        this.presentprice = presentprice;
    }

    public Integer getDelivery() {
        return delivery;
    }

    public void setDelivery(Integer delivery) {
        this.delivery = delivery;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public List<MsgGoodsImage> getProductImage() {
        return productImage;
    }

    public void setProductImage(List<MsgGoodsImage> productImage) {
        this.productImage = productImage;
    }

    public String getReamk() {
        return reamk;
    }

    public void setReamk(String reamk) {
        this.reamk = reamk;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public Integer getSmallBuy() {
        return smallBuy;
    }

    public void setSmallBuy(Integer smallBuy) {
        this.smallBuy = smallBuy;
    }

    public Integer getBigBuy() {
        return bigBuy;
    }

    public void setBigBuy(Integer bigBuy) {
        this.bigBuy = bigBuy;
    }
}
