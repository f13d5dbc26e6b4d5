package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 评价里的一张照片 (本地路径)
 */
public class MsgImage extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String tempPath;

    public MsgImage(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTempPath() {
        return tempPath;
    }
}
