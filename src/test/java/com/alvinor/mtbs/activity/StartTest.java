package com.alvinor.mtbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.tabhost.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The app's start: IndexActivity's version check, then guide, login screen or tabs. */
public class StartTest extends AppTestBase {

    private Intent start() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        return nextStarted(index);
    }

    private void notFirstStart() {
        context().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
    }

    @Test
    public void firstStartOpensGuideThenLogin() throws Exception {
        Intent guide = start();
        assertEquals(SlidePagerActivity.class.getName(), guide.getComponent().getClassName());
        SlidePagerActivity slide = Robolectric.buildActivity(SlidePagerActivity.class, guide).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(slide).getNextStartedActivity().getComponent().getClassName());
        // the guide is shown once
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void loggedOutStartShowsLoginForm() throws Exception {
        notFirstStart();
        Intent login = start();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("登录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_name).getVisibility());
        assertTrue(activity.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void loggedInStartShowsTabs() throws Exception {
        notFirstStart();
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001,\"accountMobile\":\"13800000000\",\"verify\":\"5f2b7c1e9a3d4b60\"}").commit();
        Intent tabs = start();
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, tabs).setup().get();
        for (String title : new String[] {"首页", "积分兑换", "MTYG", "商家", "我的"}) {
            TabHost.TabSpec tab = shadowOf(activity.getTabHost()).getSpecByTag(title);
            assertEquals(title, ((TextView) shadowOf(tab).getIndicatorAsView()).getText().toString());
        }
        // the host starts the current tab's screen: the home tab
        Intent home = shadowOf(shadowOf(activity.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(com.alvinor.mtbs.activity.home.HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(com.alvinor.mtbs.activity.home.HomeActivity.class, home).setup();
    }

    @Test
    public void newTabsShowTheirTabs() throws Exception {
        com.alvinor.mtbs.tabhost.TabNewActivity activity = Robolectric.buildActivity(com.alvinor.mtbs.tabhost.TabNewActivity.class).setup().get();
        for (String title : new String[] {"首页", "购物车", "我的"}) {
            TabHost.TabSpec tab = shadowOf(activity.getTabHost()).getSpecByTag(title);
            assertEquals(title, ((TextView) shadowOf(tab).getIndicatorAsView()).getText().toString());
        }
        Intent home = shadowOf(shadowOf(activity.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(Homev2Activity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(Homev2Activity.class, home).setup();
    }

    @Test
    public void withoutNetworkSaysSoAndGoesOn() throws Exception {
        notFirstStart();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(index).getComponent().getClassName());
    }

    /** The update server's version 2.0, whose package holds the given text. */
    private static Map<String, Object> offerVersion2(String apkContent) {
        Map<String, Object> version = new HashMap<>();
        version.put("appname", "MTBS");
        version.put("apkName", "mtbs.apk");
        version.put("versionName", "2.0");
        version.put("versionCode", 2);
        version.put("apkContent", apkContent);
        return server.store().put("version", version);
    }

    @Test
    public void newerServerVersionDownloadsThenGoesOn() throws Exception {
        notFirstStart();
        // as large as a package is: the progress steps are hundredths of its size in KB
        Map<String, Object> stored = offerVersion2("package of version 2.0\n".repeat(10000));
        try {
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
            String message = shadowOf(dialog).getMessage().toString();
            assertTrue(message, message.contains("2.0"));
            assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ProgressDialog progress = (ProgressDialog) await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                    ? ShadowAlertDialog.getLatestAlertDialog() : null);
            // the package is not signed as the installed app: update() deletes it and the start goes on
            assertEquals(LoginActivity.class.getName(), nextStarted(index).getComponent().getClassName());
            assertFalse(progress.isShowing());
            assertFalse(new File(Environment.getExternalStorageDirectory(), "mtbs.apk").exists());
        } finally {
            server.store().list("version").remove(stored);
        }
    }

    /** A package under 100 KB, then a download whose connection drops: the progress closes and the start goes on. */
    @Test
    public void smallOrBrokenDownloadStillGoesOn() throws Exception {
        notFirstStart();
        Map<String, Object> stored = offerVersion2("package of version 2.0\n");
        try {
            Supplier<AlertDialog> offer = () -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
            };
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            await(offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ProgressDialog progress = (ProgressDialog) await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                    ? ShadowAlertDialog.getLatestAlertDialog() : null);
            assertEquals(LoginActivity.class.getName(), nextStarted(index).getComponent().getClassName());
            assertFalse(progress.isShowing());

            IndexActivity again = Robolectric.buildActivity(IndexActivity.class).setup().get();
            AlertDialog update = await(offer);
            server.stop();
            try {
                update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                ProgressDialog broken = (ProgressDialog) await(() -> ShadowAlertDialog.getLatestAlertDialog() != progress
                        && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog ? ShadowAlertDialog.getLatestAlertDialog() : null);
                assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
                assertFalse(broken.isShowing());
            } finally {
                startBackend();
            }
        } finally {
            server.store().list("version").remove(stored);
        }
    }
}
