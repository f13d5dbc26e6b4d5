/*
 * Describes one chat room as a Gson-mapped Message: id, member count, name, members, four Boolean
 * room flags and an integer ChatProcessType. All nine fields carry @Expose, and with Gson's
 * default naming the JSON keys match the field names exactly, such as IsQuietRoom, so renaming a
 * field changes the wire format.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class ChatProcessInfo extends Message {

    @Expose
    private Long Id;
    @Expose
    private Integer UserNumber;
    @Expose
    private String Name;
    @Expose
    private List<User> Users;
    /**
     * The room flags are Boolean objects that stay null when absent, so using one directly in an
     * if condition unboxes it and throws NullPointerException.
     */
    @Expose
    private Boolean IsQuietRoom;
    @Expose
    private Boolean IsMyRoom;
    /**
     * Boxed Integer; compare with equals, since == on two Integer objects outside the small cached
     * range compares references, not values.
     */
    @Expose
    private Integer ChatProcessType;
    @Expose
    private Boolean NeedApproval;
    @Expose
    private Boolean RoomSilence;

    public Boolean getRoomSilence() {
        return RoomSilence;
    }

    public void setRoomSilence(Boolean roomSilence) {
        RoomSilence = roomSilence;
    }

    public Boolean getNeedApproval() {
        return NeedApproval;
    }

    public void setNeedApproval(Boolean needApproval) {
        NeedApproval = needApproval;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Integer getUserNumber() {
        return UserNumber;
    }

    public void setUserNumber(Integer userNumber) {
        UserNumber = userNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<User> getUsers() {
        return Users;
    }

    public void setUsers(List<User> users) {
        Users = users;
    }

    public Boolean getIsQuietRoom() {
        return IsQuietRoom;
    }

    public void setIsQuietRoom(Boolean isQuietRoom) {
        IsQuietRoom = isQuietRoom;
    }

    public Boolean getIsMyRoom() {
        return IsMyRoom;
    }

    public void setIsMyRoom(Boolean isMyRoom) {
        IsMyRoom = isMyRoom;
    }

    public Integer getChatProcessType() {
        return ChatProcessType;
    }

    public void setChatProcessType(Integer chatProcessType) {
        ChatProcessType = chatProcessType;
    }
}
