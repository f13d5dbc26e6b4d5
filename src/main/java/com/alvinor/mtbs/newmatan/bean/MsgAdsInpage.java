package com.alvinor.mtbs.newmatan.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * One entry of an ad slot (getAdsInpage): a picture, its caption and the in-app link a tap opens.
 * The field names are the server's JSON keys.
 */
public class MsgAdsInpage extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String title;
    @Expose
    private String img;
    /**
     * An in-app link (matansalon://...) or a web address, handed to IntentUtils.startSchemeIntent.
     */
    @Expose
    private String appLink;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAppLink() {
        return appLink;
    }
}
