// Stands in for the WeChat SDK (com.tencent.mm.sdk): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Returns false when the request could not be handed to WeChat. */
    boolean sendReq(BaseReq req);
}
