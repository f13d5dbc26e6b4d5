package com.alvinor.mtbs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AboutActivity;
import com.alvinor.mtbs.activity.ChatActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The more, about (route usercenter/about) and chat screens. */
public class MoreAboutChatTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersionAndOpensHelp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertEquals("MTBS1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.help_ll).performClick();
        Intent help = shadowOf(about).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://help.salon.example", help.getStringExtra("url"));
        assertEquals("帮助中心", help.getStringExtra("title"));
    }

    @Test
    public void moreExitsOnASecondBackPress() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("更多", ((TextView) more.findViewById(R.id.title)).getText().toString());
        more.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(more.isFinishing());
        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void chatOffersTheDownloadWhenTheChatAppIsMissing() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有安装玛聊，是否立即下载？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = nextStarted(chat);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith("http://mm.vendor.example/down/MatangLiao_20150730.apk?dt="));
    }

    @Test
    public void chatStartsTheChatAppWhenInstalled() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.matang.liao";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(context().getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(app.packageName, app.packageName + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, launcher);

        Robolectric.buildActivity(ChatActivity.class).setup();
        Intent started = shadowOf((android.app.Application) context()).getNextStartedActivity();
        assertEquals(app.packageName, started.getComponent().getPackageName());
    }
}
