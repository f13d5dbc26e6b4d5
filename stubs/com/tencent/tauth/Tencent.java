// Stands in for the QQ sign-in SDK (com.tencent.tauth): a plain stand-in; QQ is not installed,
// so sign-in fails unless a test has called setTestSignIn.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static volatile JSONObject testSignIn;
    private static volatile JSONObject testUserInfo;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            Global.setContext(app != null ? app : context);
        }
        return new Tencent(appId);
    }

    /**
     * For tests: the next sign-ins succeed as this QQ user. userInfo is the profile that
     * UserInfo.getUserInfo answers (nickname, gender, province, city ...).
     */
    public static void setTestSignIn(String openId, String accessToken, String expiresIn, JSONObject userInfo) {
        try {
            JSONObject signIn = new JSONObject();
            signIn.put("openid", openId);
            signIn.put("access_token", accessToken);
            signIn.put("expires_in", expiresIn);
            testSignIn = signIn;
            testUserInfo = userInfo;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** For tests: back to the default, QQ not installed. */
    public static void clearTestSignIn() {
        testSignIn = null;
        testUserInfo = null;
    }

    /** The profile of the test user that the token belongs to, or null (used by UserInfo). */
    public static JSONObject testUserInfoFor(QQToken token) {
        JSONObject signIn = testSignIn;
        JSONObject info = testUserInfo;
        if (signIn == null || info == null || token == null || !token.isSessionValid()) {
            return null;
        }
        if (!signIn.optString("openid").equals(token.getOpenId())
                || !signIn.optString("access_token").equals(token.getAccessToken())) {
            return null;
        }
        try {
            return new JSONObject(info.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** Answers on the main thread: the test user's openid and token, else an error (QQ not installed). */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject signIn = testSignIn;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signIn != null) {
                    try {
                        listener.onComplete(new JSONObject(signIn.toString()));
                    } catch (JSONException e) {
                        listener.onError(new UiError(-1, e.getMessage(), null));
                    }
                } else {
                    listener.onError(new UiError(-1, "QQ is not installed", null));
                }
            }
        });
    }

    public void logout(Context context) {
        token.clear();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The stand-in never opens QQ's own screens, so no result is ever QQ's: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
