package com.alvinor.mtbs.bean;

/**
 * 本地搜索历史
 */
public class SearchListLocal {

    private int Id;
    private String Name;
    private long Time;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }
}
