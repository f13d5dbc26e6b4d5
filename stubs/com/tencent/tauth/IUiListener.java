// Stands in for the QQ sign-in SDK (com.tencent.tauth): answer to a sign-in or profile request.
package com.tencent.tauth;

public interface IUiListener {

    /** response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
