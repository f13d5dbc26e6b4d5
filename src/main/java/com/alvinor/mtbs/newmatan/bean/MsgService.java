package com.alvinor.mtbs.newmatan.bean;

import com.alvinor.mtbs.newmatan.base.Message;
import com.google.gson.annotations.Expose;

/**
 * 商品的一项服务
 */
public class MsgService extends Message {
    private static final long serialVersionUID = 1L;
    @Expose
    private String serviceName;
    @Expose
    private String serviceContent;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceContent() {
        return serviceContent;
    }
}
