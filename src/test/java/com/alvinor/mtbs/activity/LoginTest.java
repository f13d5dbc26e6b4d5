package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.GSONUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Logging in from the app's start (password, register dialog, SMS code) and its refusals. */
public class LoginTest extends AccountTestBase {

    /** The login screen as a later start opens it, with the phone entered and the login button tapped. */
    private LoginActivity loginWith(String phone) throws Exception {
        context().getSharedPreferences("data", 0).edit().putBoolean("firststart", false).commit();
        Intent login = nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(activity, R.id.user_name, phone);
        click(activity, R.id.login_button);
        return activity;
    }

    private static void confirm(Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void passwordLoginStoresUserAndOpensTabs() throws Exception {
        LoginActivity activity = loginWith("13800000000");
        Dialog dialog = awaitDialog(R.id.login_et_password);
        assertEquals("请输入账号密码", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
        confirm(dialog, R.id.login_et_password, "123456");
        assertEquals(TabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(prefs().getBoolean("is_login", false));
        MsgUserInfo user = GSONUtils.fromJson(prefs().getString("user", null), MsgUserInfo.class);
        assertEquals(Integer.valueOf(10001), user.userId);
        assertEquals("5f2b7c1e9a3d4b60", user.verify);
        // the user id becomes the push alias (JPush stand-in answers through TagAliasCallback)
        await(() -> ShadowToast.showedToast("Set tag and alias success"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity activity = loginWith("13800000000");
        confirm(awaitDialog(R.id.login_et_password), R.id.login_et_password, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        confirm(awaitDialog(R.id.login_et_password), R.id.login_et_password, "wrong");
        await(() -> ShadowToast.showedToast("密码错误"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().getBoolean("is_login", false));
    }

    @Test
    public void newPhoneRegistersInDialog() throws Exception {
        LoginActivity activity = loginWith("13700000005");
        Dialog dialog = awaitDialog(R.id.login_et_password);
        assertEquals("首次登录，请设置密码", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());
        confirm(dialog, R.id.login_et_password, "pw2017");
        assertEquals(TabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("pw2017", storedUser("13700000005").get("password"));
        assertTrue(prefs().getBoolean("is_login", false));
    }

    @Test
    public void emptyOrMalformedPhoneRefused() throws Exception {
        loginWith("");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = loginWith("12345");
        confirm(awaitDialog(R.id.login_et_password), R.id.login_et_password, "pw");
        await(() -> ShadowToast.showedToast("手机号码格式不正确"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(storedUser("12345"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity activity = loginWith("");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.common_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertTrue(shown(activity, R.id.rl_code));
        type(activity, R.id.user_phone, "13700000008"); // a phone not yet registered
        click(activity, R.id.btn_getcode);
        Map<String, Object> sms = await(() -> server.store().find("smsCodes", "account", "13700000008"));
        type(activity, R.id.user_code, "000000".equals(sms.get("code")) ? "111111" : "000000");
        click(activity, R.id.login_button);
        await(() -> ShadowToast.showedToast("验证码错误"));
        type(activity, R.id.user_code, (String) sms.get("code"));
        click(activity, R.id.login_button);
        Intent started = nextStarted(activity);
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals("13700000008", GSONUtils.fromJson(prefs().getString("user", null), MsgUserInfo.class).accountMobile);
        // the mine tab shows the phone, and the new account's 完善信息 bar opens the info page
        TabActivity tab = Robolectric.buildActivity(TabActivity.class, started).setup().get();
        Intent mine = shadowOf(shadowOf(tab.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        NewMineActivity page = Robolectric.buildActivity(NewMineActivity.class, mine).setup().get();
        await(() -> "13700000008".equals(((TextView) page.findViewById(R.id.tv_phone)).getText().toString()));
        assertTrue(shown(page, R.id.rl_newgay));
        click(page, R.id.rl_newgay);
        assertEquals("matansalon://mm.portal.example/page/adduserinfo", nextStarted(page).getDataString());
    }

    @Test
    public void newLoginScreenSignsInWithPassword() throws Exception {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(activity, R.id.user_name, "13800000000");
        click(activity, R.id.login_button);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.password, "123456");
        click(activity, R.id.login_button);
        await(activity::isFinishing);
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals(Integer.valueOf(10001), GSONUtils.fromJson(prefs().getString("user", null), MsgUserInfo.class).userId);
    }
}
