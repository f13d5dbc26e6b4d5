/*
 * Holds the addresses for a photo message: a remote Url and ThumUrl, plus their local
 * counterparts, all as exposed strings.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class ChatRoomPhoto extends Message {

    @Expose
    private String ThumUrl;
    @Expose
    private String Url;
    @Expose
    private String LocalThumUrl;
    @Expose
    private String LocalUrl;


    public String getThumUrl() {
        return ThumUrl;
    }

    public void setThumUrl(String thumUrl) {
        ThumUrl = thumUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getLocalThumUrl() {
        return LocalThumUrl;
    }

    public void setLocalThumUrl(String localThumUrl) {
        LocalThumUrl = localThumUrl;
    }

    public String getLocalUrl() {
        return LocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        LocalUrl = localUrl;
    }
}
