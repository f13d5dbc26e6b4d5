/*
 * Wraps a full ChatProcess room record and a free-text Memo in one Message, so one JSON object
 * carries both, with Gson mapping the nested room recursively.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class ChatRoomDoor extends Message {

    @Expose
    private ChatProcess Room;

    public ChatProcess getRoom() {
        return Room;
    }

    public void setRoom(ChatProcess room) {
        Room = room;
    }

    @Expose
    private String Memo;

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
