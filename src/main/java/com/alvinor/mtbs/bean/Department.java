/*
 * Gson-mapped record with accessors for Id, Name and Sn, plus a public sortLetters string that has
 * no accessor.
 */
package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

public class Department extends Message {
    /**
     * A primitive int, so a missing JSON value leaves 0 rather than null.
     */
    @Expose
    private int Id;
    @Expose
    private String Name;
    @Expose
    private String Sn;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getSn() {
        return Sn;
    }

    public void setSn(String Sn) {
        this.Sn = Sn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @Expose
    public String sortLetters;
}
