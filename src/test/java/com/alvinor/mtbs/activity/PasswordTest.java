package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.controller.Code;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Registering, recovering a forgotten password, changing the login and the pay password. */
public class PasswordTest extends AccountTestBase {

    private static String smsCode(String phone) throws InterruptedException {
        return (String) await(() -> server.store().find("smsCodes", "account", phone)).get("code");
    }

    @Test
    public void registerFromLoginScreenThenLogIn() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        click(login, R.id.register_button);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", 0));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.user_name, "13600000002");
        click(register, R.id.btn_getcode);
        type(register, R.id.et_smscode, smsCode("13600000002"));
        type(register, R.id.password, "new2017");
        type(register, R.id.passeord_again, "new2018");
        click(register, R.id.register_button);
        assertEquals("两次输入的密码不一致", error(register, R.id.passeord_again));
        type(register, R.id.passeord_again, "new2017");
        click(register, R.id.register_button);
        await(register::isFinishing);
        assertEquals("new2017", storedUser("13600000002").get("password"));

        type(login, R.id.user_name, "13600000002");
        type(login, R.id.password, "new2017");
        click(login, R.id.login_button);
        await(login::isFinishing);
        assertTrue(prefs().getBoolean("is_login", false));
    }

    @Test
    public void registerRefusesKnownPhoneAndWrongCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.user_name, "1380000");
        click(register, R.id.btn_getcode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.user_name, "13800000000");
        click(register, R.id.btn_getcode);
        type(register, R.id.et_smscode, smsCode("13800000000"));
        type(register, R.id.password, "x1");
        type(register, R.id.passeord_again, "x1");
        click(register, R.id.register_button);
        await(() -> ShadowToast.showedToast("该手机号已注册"));
        type(register, R.id.user_name, "13600000003");
        click(register, R.id.register_button);
        await(() -> ShadowToast.showedToast("请先获取验证码"));
        assertFalse(register.isFinishing());
        assertNull(storedUser("13600000003"));
    }

    @Test
    public void forgottenLoginPasswordIsResetWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.password_lost);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CharConst.PASSPWORD_TYPE_LOAD, intent.getIntExtra("pwdType", 0));
        Common_PassPort_FirstActivity reset = Robolectric.buildActivity(Common_PassPort_FirstActivity.class, intent).setup().get();
        assertEquals("找回登录密码", ((android.widget.TextView) reset.findViewById(R.id.title)).getText().toString());
        type(reset, R.id.input_phone, "13900030001");
        type(reset, R.id.et_phoneCodes, "----");
        click(reset, R.id.btn_getcode);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phoneCodes, Code.getInstance().getCode());
        click(reset, R.id.btn_getcode);
        String code = smsCode("13900030001");
        type(reset, R.id.et_smscode, code.equals("999999") ? "000000" : "999999");
        type(reset, R.id.password_new, "reset77");
        type(reset, R.id.passeord_again, "reset77");
        click(reset, R.id.passport_btn_commit);
        await(() -> ShadowToast.showedToast("验证码错误"));
        type(reset, R.id.et_smscode, code);
        click(reset, R.id.passport_btn_commit);
        await(reset::isFinishing);
        assertEquals("reset77", storedUser("13900030001").get("password"));
    }

    @Test
    public void payPasswordRecoveryNeedsSixDigits() throws Exception {
        signIn("13800000000");
        Intent intent = new Intent(context(), Common_PassPort_FirstActivity.class).putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
        Common_PassPort_FirstActivity reset = Robolectric.buildActivity(Common_PassPort_FirstActivity.class, intent).setup().get();
        assertEquals("13800000000", ((android.widget.TextView) reset.findViewById(R.id.input_phone)).getText().toString());
        assertFalse(reset.findViewById(R.id.input_phone).isEnabled());
        type(reset, R.id.et_smscode, "123456");
        type(reset, R.id.password_new, "12ab");
        click(reset, R.id.passport_btn_commit);
        assertEquals("支付密码须为6位数字", error(reset, R.id.password_new));
    }

    /** UpdatePasswordActivity as the user centre's links open it (usercenter/modifyloginpassword, modifypaypassword: type 1). */
    private UpdatePasswordActivity change(int type, String old, String fresh, String again) {
        signIn("13800000000");
        Intent intent = new Intent(context(), UpdatePasswordActivity.class).putExtra("type", type);
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        type(activity, R.id.old_password, old);
        type(activity, R.id.password_new, fresh);
        type(activity, R.id.passeord_again, again);
        click(activity, R.id.action);
        return activity;
    }

    @Test
    public void changeLoginAndPayPassword() throws Exception {
        UpdatePasswordActivity login = change(0, "123456", "login99", "login99");
        assertEquals("修改登录密码", ((android.widget.TextView) login.findViewById(R.id.title)).getText().toString());
        await(login::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = storedUser("13800000000");
        assertEquals("login99", user.get("password"));
        UpdatePasswordActivity pay = change(1, "654321", "112233", "112233");
        assertEquals("修改支付密码", ((android.widget.TextView) pay.findViewById(R.id.title)).getText().toString());
        await(pay::isFinishing);
        assertEquals("112233", user.get("payPassword"));
        assertEquals("login99", user.get("password"));
        user.put("password", "123456");
        user.put("payPassword", "654321");
    }

    @Test
    public void changeRefusesWrongOldOrMismatchedPassword() throws Exception {
        UpdatePasswordActivity mismatch = change(0, "123456", "aaa111", "aaa112");
        assertEquals("两次输入的密码不一致", error(mismatch, R.id.passeord_again));
        UpdatePasswordActivity wrongOld = change(0, "000000", "aaa111", "aaa111");
        await(() -> ShadowToast.showedToast("原密码错误"));
        assertFalse(wrongOld.isFinishing());
        assertEquals("123456", storedUser("13800000000").get("password"));
        // "forgot" on the pay password screen opens the pay password recovery
        UpdatePasswordActivity pay = change(1, "", "", "");
        click(pay, R.id.pwd_tv_forget);
        assertEquals(CharConst.PASSPWORD_TYPE_PAY, shadowOf(pay).getNextStartedActivity().getIntExtra("pwdType", 0));
    }
}
