/*
 * Pairs a level name and a level number, both kept as strings, with a boolean checked state.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgPersonnelLevel extends Message {

    @Expose
    private String LevelName;
    @Expose
    private String LevelNumber;
    /**
     * Being primitive, it is false unless it is set or present in the JSON; it is marked for Gson
     * like the other fields.
     */
    @Expose
    private boolean isChecked;

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getLevelNumber() {
        return LevelNumber;
    }

    public void setLevelNumber(String LevelNumber) {
        this.LevelNumber = LevelNumber;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
