package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The profile screens (personal info, referee, real name, device authority, the user centre's lists). */
public class ProfileTest extends AccountTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserSetsNameAndRefereeOnPersonalInfo() throws Exception {
        signIn("13900030001");
        // page/adduserinfo (mine page: settings, complete your info)
        PersonalMessageActivity info = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        assertTrue(info.findViewById(R.id.username).isEnabled());
        click(info, R.id.ll_reference);
        Intent referee = shadowOf(info).getNextStartedActivity();
        AddRefereeActivity add = Robolectric.buildActivity(AddRefereeActivity.class, referee).setup().get();
        type(add, R.id.et_refereephone, "138");
        click(add, R.id.action);
        assertEquals("推荐人手机号格式不正确", error(add, R.id.et_refereephone));
        // the user's own phone is refused by the server: its message shows and nothing is stored
        type(add, R.id.et_refereephone, "13900030001");
        ShadowToast.reset();
        click(add, R.id.action);
        await(ShadowToast::getLatestToast);
        assertFalse(add.isFinishing());
        assertNull(storedUser("13900030001").get("inviterId"));
        type(add, R.id.et_refereephone, "13800000000");
        click(add, R.id.action);
        await(add::isFinishing);
        assertEquals(10001L, storedUser("13900030001").get("inviterId"));

        type(info, R.id.username, "小王");
        click(info, R.id.action);
        await(info::isFinishing);
        assertEquals(1002, shadowOf(info).getResultCode());
        assertEquals("小王", storedUser("13900030001").get("nickName"));
        assertEquals("小王", GSONUtils.fromJson(prefs().getString("user", null), MsgUserInfo.class).nickName);

        // once named, the name is shown read-only and the referee comes from the server
        UpdateUserInfoActivity again = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.username).isEnabled());
        assertEquals("小王", text(again, R.id.username));
        String inviter = (String) storedUser("13800000000").get("nickName");
        await(() -> inviter.equals(text(again, R.id.reference)));
        click(again, R.id.ll_reference);
        assertEquals("推荐人已设置，如需修改请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void realNameIsSaved() throws Exception {
        signIn("13800000000");
        AddUserNameActivity activity = Robolectric.buildActivity(AddUserNameActivity.class).setup().get();
        click(activity, R.id.action);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_name, "张三");
        click(activity, R.id.action);
        await(activity::isFinishing);
        assertEquals("张三", storedUser("13800000000").get("userName"));
    }

    @Test
    public void loginFromAnotherTerminalWaitsForDeviceAuthority() throws Exception {
        String own = BaseActivity.SerialNumber;
        BaseActivity.SerialNumber = "TERMINAL-B";
        try {
            NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            type(login, R.id.user_name, "13900030001");
            type(login, R.id.password, (String) storedUser("13900030001").get("password"));
            click(login, R.id.login_button);
            await(() -> ShadowToast.showedToast("您在新设备上登录，请在常用设备的终端授权中确认"));
        } finally {
            BaseActivity.SerialNumber = own;
        }
        signIn("13900030001");
        // usercenter/userloginactive
        DeviceAuthorityActivity activity = Robolectric.buildActivity(DeviceAuthorityActivity.class).setup().get();
        await(() -> shown(activity, R.id.deviceauth_btn_agree));
        assertTrue(shown(activity, R.id.deviceauth_tv_content));
        click(activity, R.id.deviceauth_btn_agree);
        await(() -> ShadowToast.showedToast("已同意授权"));
        Map<String, Object> request = server.store().find("loginActives", "deviceid", "TERMINAL-B");
        assertEquals("agreed", request.get("state"));
        // nothing else waits: the buttons stay hidden
        click(activity, R.id.deviceauth_btn_disagree);
        await(() -> ShadowToast.showedToast("没有待授权的登录请求"));
        assertEquals("agreed", request.get("state"));
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView t = grid.getAdapter().getView(i, null, grid).findViewById(R.id.mine_item_text);
            titles.add(t.getText().toString());
        }
        return titles;
    }

    @Test
    public void userCentreListsOpenTheirLinks() throws Exception {
        signIn("13800000000");
        // usercenter/modifyandboundabout
        UserCenter_ModifyActivity modify = Robolectric.buildActivity(UserCenter_ModifyActivity.class).setup().get();
        GridView grid = modify.findViewById(R.id.mine_grid);
        await(() -> grid.getAdapter().getCount() == 6);
        assertEquals("[修改登录密码, 修改支付密码, 找回登录密码, 找回支付密码, 更换绑定手机号, 退出登录]", titles(grid).toString());
        // the sign-out link (SchemeActivity's usercenter/logout)
        grid.performItemClick(null, 5, 0);
        Intent link = shadowOf(modify).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("matansalon://mm.app.example/usercenter/logout", link.getDataString());
        // usercenter/registerabout
        UserCenter_AuthentActivity authent = Robolectric.buildActivity(UserCenter_AuthentActivity.class).setup().get();
        GridView grid2 = authent.findViewById(R.id.mine_grid);
        await(() -> grid2.getAdapter().getCount() == 4);
        assertEquals("终端授权", titles(grid2).get(0));
    }
}
