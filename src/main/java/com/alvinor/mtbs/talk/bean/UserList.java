/*
 * Carries a Capacity, a Count and a single User in Item; Item holds one User, not a collection.
 */
package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class UserList extends Message {

    /**
     * Capacity and Count are boxed and independent; nothing here keeps Count within Capacity.
     */
    @Expose
    private Integer Capacity;
    @Expose
    private Integer Count;
    @Expose
    private User Item;

    public Integer getCapacity() {
        return Capacity;
    }

    public void setCapacity(Integer capacity) {
        Capacity = capacity;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public User getItem() {
        return Item;
    }

    public void setItem(User item) {
        Item = item;
    }
}
