package com.alvinor.mtbs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BarCodeActivity;
import com.alvinor.mtbs.activity.CourseListActivity;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.ShareActivity;
import com.alvinor.mtbs.activity.UserCenter_ServiceActivity;
import com.alvinor.mtbs.activity.diploma.DiplomaActivity;
import com.alvinor.mtbs.tabhost.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the user-centre menus. */
public class MinePagesTest extends MineTestBase {

    @Test
    public void mineTabShowsUserAndMenusThatOpenTheirScreens() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent(context(), TabActivity.class)).setup().get();
        Intent mine = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        NewMineActivity activity = Robolectric.buildActivity(NewMineActivity.class, mine).setup().get();
        TextView name = activity.findViewById(R.id.tv_username);
        await(() -> "测试用户".equals(name.getText().toString()));
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        GridView tools = activity.findViewById(R.id.usercenter_mytool);
        GridView channels = activity.findViewById(R.id.usercenter_list_staff);
        // the mine page's tools: this area's eight and the account area's two (modify and bind, register)
        await(() -> tools.getAdapter().getCount() == 10);
        assertEquals(4, channels.getAdapter().getCount()); // three channels and the sign-out entry

        tap(tools, 0); // an in-app link
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("matansalon://mm.app.example/usercenter/membercardlist?", link.getDataString());
        tap(channels, 1); // a web page
        assertEquals("http://h5.example/help", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        View signOut = await(() -> channels.getChildAt(3));
        assertTrue("登出 shown whole", signOut.getHeight() > 0 && signOut.getBottom() <= channels.getHeight());
        tap(channels, 3); // sign out
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).getBoolean("is_login", true));
    }

    /** The screen an Intent the app started opens: an in-app link through activity.SchemeActivity's routing. */
    private static Intent opened(Intent started) {
        return Intent.ACTION_VIEW.equals(started.getAction()) ? route(started) : started;
    }

    @Test
    public void mineTabEntriesShowTheirLabelsAndOpenTheirScreens() throws Exception {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent(context(), TabActivity.class)).setup().get();
        Intent mine = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        NewMineActivity activity = Robolectric.buildActivity(NewMineActivity.class, mine).setup().get();
        await(() -> "13800000000".equals(((TextView) activity.findViewById(R.id.tv_phone)).getText().toString()));
        // entry, its label (images: none), the screen it opens (under com.alvinor.mtbs)
        Object[][] entries = {{R.id.tv_lingqukaquan, "领取卡券", "activity.GetCardPaperActivity"},
                {R.id.iv_theset, null, "activity.PersonalMessageActivity"}, {R.id.tv_huiyuanka, "会员卡", "activity.HtmlActivity"},
                {R.id.tv_jiangli, "奖励", "activity.HtmlActivity"}, {R.id.tv_qianbao, "钱包", "activity.UserCenter_MoneyBagActivity"},
                {R.id.tv_shoufukuan, "收付款", "pay.PayToStoreActivity"}, {R.id.iv_userset, null, "sweep.CaptureActivity"},
                {R.id.iv_usershare, null, "activity.HtmlActivity"}, {R.id.tv_wodedingdan, "我的订单", "activity.HtmlActivity"},
                {R.id.tv_shouhuodizhi, "收货地址", "activity.AddressListActivity"}, {R.id.tv_dashang, "打赏", "activity.HtmlActivity"},
                {R.id.tv_daiquerenzhifu, "待确认支付", "activity.HtmlActivity"}};
        for (Object[] e : entries) {
            View entry = activity.findViewById((Integer) e[0]);
            assertTrue(e[2] + " shown", entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
            if (e[1] != null) {
                assertEquals(e[1], ((TextView) entry).getText().toString());
            } else {
                assertNotNull(((ImageView) entry).getDrawable());
            }
            entry.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the click guard lets the next tap through
            assertEquals("com.alvinor.mtbs." + e[2], opened(shadowOf(activity).getNextStartedActivity()).getComponent().getClassName());
        }
    }

    /** The served entries for the share page, the diploma, the member bar code and the courses. */
    @Test
    public void mineTabEntriesOpenShareDiplomaBarCodeAndCourses() throws Exception {
        entryScreen("分享", ShareActivity.class);
        entryScreen("我的条形码", BarCodeActivity.class);
        DiplomaActivity diploma = entryScreen("毕业证", DiplomaActivity.class);
        TextView name = (TextView) diploma.findViewById(R.id.tv_name_content);
        await(() -> "测试用户".equals(name.getText().toString()));
        ListView courses = entryScreen("课程", CourseListActivity.class).findViewById(R.id.course_listview);
        await(() -> courses.getAdapter().getCount() == 4); // the two courses between the list's header and footer
    }

    /** The screen that the mine tab's entry opens (it must be of the type), shown. */
    private static <T extends Activity> T entryScreen(String entry, Class<T> type) throws InterruptedException {
        Intent screen = route(tapMineEntry(entry));
        assertEquals(type.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(type, screen).setup().get();
    }

    @Test
    public void serviceMenuListsItsButtons() throws Exception {
        UserCenter_ServiceActivity activity = Robolectric.buildActivity(UserCenter_ServiceActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.usercenter_list_staff);
        await(() -> list.getAdapter().getCount() == 2);
        tap(list, 1);
        assertEquals("常见问题", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void staleSignInIsRefused() throws Exception {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"old\"}").commit();
        NewMineActivity activity = Robolectric.buildActivity(NewMineActivity.class).setup().get();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((GridView) activity.findViewById(R.id.usercenter_mytool)).getAdapter().getCount());
    }
}
