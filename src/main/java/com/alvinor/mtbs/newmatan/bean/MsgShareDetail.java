package com.alvinor.mtbs.newmatan.bean;

/**
 * What a share carries (title, content, pictures, address, kind): the app's own
 * {@link com.alvinor.mtbs.bean.MsgShareDetail}, as the mall's beans read it.
 */
public class MsgShareDetail extends com.alvinor.mtbs.bean.MsgShareDetail {
    private static final long serialVersionUID = 1L;
}
