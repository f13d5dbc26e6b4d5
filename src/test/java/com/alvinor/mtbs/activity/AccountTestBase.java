package com.alvinor.mtbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;

import java.util.Map;

/** The account screens' tests: a signed-in user from the stand-in's records, and small view helpers. */
public abstract class AccountTestBase extends AppTestBase {

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("MTBS", Context.MODE_PRIVATE);
    }

    protected static Map<String, Object> storedUser(String phone) {
        return server.store().find("users", "accountMobile", phone);
    }

    /** Stores the user the way the login screens do (MTBS: is_login, user, sp_device_id). */
    protected static void signIn(String phone) {
        Map<String, Object> u = storedUser(phone);
        MsgUserInfo user = new MsgUserInfo();
        user.userId = ((Number) u.get("userId")).intValue();
        user.verify = (String) u.get("verify");
        user.accountMobile = phone;
        user.nickName = (String) u.get("nickName");
        context().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
        prefs().edit().putBoolean("is_login", true).putString("user", GSONUtils.toJson(user))
                .putString("sp_device_id", BaseActivity.SerialNumber).commit();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
