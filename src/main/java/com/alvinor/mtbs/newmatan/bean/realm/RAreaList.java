/*
 * Realm-persisted area record holding a name, an adcode and a level, all stored as strings.
 */
package com.alvinor.mtbs.newmatan.bean.realm;

import io.realm.RealmObject;

public class RAreaList extends RealmObject {
    private String name;
    /**
     * Stored as a String, so codes compare as text and leading zeros are kept.
     */
    private String adcode;
    private String level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
