/*
 * Holds Jin, Wei and a Memo as three exposed strings; unlike the Double fields of Position, Jin
 * and Wei stay text here and must be parsed before any arithmetic.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class ChatRoomMap extends Message {

    @Expose
    private String Jin;
    @Expose
    private String Wei;
    @Expose
    private String Memo;

    public String getJin() {
        return Jin;
    }

    public void setJin(String jin) {
        Jin = jin;
    }

    public String getWei() {
        return Wei;
    }

    public void setWei(String wei) {
        Wei = wei;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
