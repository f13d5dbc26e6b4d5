/*
 * Gson data holder pairing a numeric type code with its display name.
 */
package com.alvinor.mtbs.zhongyitonggou.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

/**
 * 我的中医-----发布类型
 */
public class MsgPublicationType extends Message {
    /**
     * The capitalised field name is what Gson binds, so under default naming the JSON key is
     * PublicationType even though the accessors use a lower-case p.
     */
    @Expose
    private Integer PublicationType;
    @Expose
    private String publicationName;

    public Integer getPublicationType() {
        return PublicationType;
    }

    /**
     * No this. is needed because the parameter's lower-case p keeps it distinct from the field.
     */
    public void setPublicationType(Integer publicationType) {
        PublicationType = publicationType;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }
}
