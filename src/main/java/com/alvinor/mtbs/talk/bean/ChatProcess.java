/*
 * Carries a chat room record as a Message subclass: an Id, a member count, a Name, a Siliao flag
 * and two User lists. Every field is marked @Expose, so a Gson set to handle only exposed fields
 * maps all six under their capitalized names.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class ChatProcess extends Message {
    /**
     * Every field uses a wrapper type, so a key missing from the JSON leaves it null rather than 0
     * or false.
     */
    @Expose
    private Long Id;
    @Expose
    private Integer UserNumber;
    @Expose
    private String Name;
    @Expose
    private Boolean Siliao;
    @Expose
    private List <User> SiliaoUsers;
    @Expose
    private List<User> Users;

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

    public Boolean getSiliao() {
        return Siliao;
    }

    public void setSiliao(Boolean siliao) {
        Siliao = siliao;
    }

    public List <User> getSiliaoUsers() {
        return SiliaoUsers;
    }

    public void setSiliaoUsers(List <User> siliaoUsers) {
        SiliaoUsers = siliaoUsers;
    }

    public List<User> getUsers() {
        return Users;
    }

    public void setUsers(List<User> users) {
        Users = users;
    }
}
