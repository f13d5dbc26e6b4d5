package com.alvinor.mtbs.huangdou.bean;

/**
 * 评价里的一张照片, the same as the mall's {@link com.alvinor.mtbs.newmatan.bean.MsgImage}.
 */
public class MsgImage extends com.alvinor.mtbs.newmatan.bean.MsgImage {

    public MsgImage(String tempPath) {
        super(tempPath);
    }
}
