/*
 * Carries a voice clip as a remote Url, an Integer Length and a LocalUrl, all exposed to Gson.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class ChatRoomVoice extends Message {

    @Expose
    private String Url;
    /**
     * Boxed, so a missing value reads as null rather than 0.
     */
    @Expose
    private Integer Length;
    @Expose
    private String LocalUrl;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Integer getLength() {
        return Length;
    }

    public void setLength(Integer length) {
        Length = length;
    }

    public String getLocalUrl() {
        return LocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        LocalUrl = localUrl;
    }

}
