// Stands in for the WeChat SDK (com.tencent.mm.sdk): a plain stand-in; WeChat is never installed
// here, so requests (sign-in, pay) are not delivered and nobody is signed in or paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile BaseReq lastSentReq;

    private WXAPIFactory() {
    }

    /** Keeps no reference to the context (it may be an activity not yet created). */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /** For tests: the last request the app tried to send to WeChat, or null. */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }

    private static class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** WeChat is not installed: nothing is sent and no answer will come. */
        @Override
        public boolean sendReq(BaseReq req) {
            lastSentReq = req;
            return false;
        }
    }
}
