package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.Code;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** WeChat and QQ sign-in through their stand-ins, then binding a phone against the backend stand-in. */
public class SignInServicesTest extends AccountTestBase {

    @After
    public void signOutOfQq() {
        Tencent.clearTestSignIn();
    }

    private static LoginActivity qqSignIn(String openId) throws Exception {
        JSONObject profile = new JSONObject().put("nickname", "QQ用户").put("gender", "男")
                .put("province", "广东").put("city", "广州");
        Tencent.setTestSignIn(openId, "token-" + openId, "7776000", profile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnqq);
        return login;
    }

    @Test
    public void weChatButtonAsksWeChatForSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnwx);
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.getLastSentReq();
        assertEquals("snsapi_userinfo", req.scope);
    }

    @Test
    public void newQqUserBindsPhoneThenSignsInDirectly() throws Exception {
        LoginActivity login = qqSignIn("QQ-OPEN-1");
        Intent bind = nextStarted(login);
        assertEquals(WxLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("QQ-OPEN-1", prefs().getString("unionid", null));
        Map<String, Object> binding = server.store().find("oauthBindings", "unionid", "QQ-OPEN-1");
        assertEquals("QQ用户", binding.get("nickname"));
        assertEquals(1L, binding.get("sex"));

        WxLoginActivity phone = Robolectric.buildActivity(WxLoginActivity.class, bind).setup().get();
        assertEquals("绑定手机号", ((android.widget.TextView) phone.findViewById(R.id.title)).getText().toString());
        type(phone, R.id.input_phone, "13500000006");
        type(phone, R.id.et_phoneCodes, "----");
        click(phone, R.id.rebackpass_btn_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phoneCodes, Code.getInstance().getCode());
        click(phone, R.id.rebackpass_btn_commit);
        Intent next = nextStarted(phone);
        assertEquals(WxLoginNextActivity.class.getName(), next.getComponent().getClassName());

        WxLoginNextActivity code = Robolectric.buildActivity(WxLoginNextActivity.class, next).setup().get();
        String sent = (String) server.store().find("smsCodes", "account", "13500000006").get("code");
        type(code, R.id.input_phone, "x" + sent);
        click(code, R.id.loadpaypass_btn_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(code, R.id.input_phone, sent);
        click(code, R.id.loadpaypass_btn_commit);
        assertEquals(TabActivity.class.getName(), nextStarted(code).getComponent().getClassName());
        Map<String, Object> user = storedUser("13500000006");
        assertEquals(user.get("userId"), binding.get("userId"));
        assertEquals("QQ用户", user.get("nickName"));
        assertTrue(prefs().getBoolean("is_login", false));

        // the next QQ sign-in finds the bound phone and goes straight to the tabs
        prefs().edit().clear().commit();
        assertEquals(TabActivity.class.getName(), nextStarted(qqSignIn("QQ-OPEN-1")).getComponent().getClassName());
        assertTrue(prefs().getBoolean("is_login", false));
    }
}
