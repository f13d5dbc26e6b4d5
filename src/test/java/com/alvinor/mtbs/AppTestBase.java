package com.alvinor.mtbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.SchemeActivity;
import com.alvinor.mtbs.bean.MsgMstoresButton;
import com.alvinor.mtbs.tabhost.TabActivity;

import backend.BackendServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/** Starts the backend stand-in and points the app's HTTP clients at it (GUIDE: the proxy setting). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        // https:// calls end at the stand-in, whose certificate the app's clients are to trust here
        System.setProperty("javax.net.ssl.trustStore", "stubs/backend/backend.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
    }

    /**
     * Answers to requests that a test left in flight are handled before the next test starts (a late one
     * would otherwise land in the next test's main looper); what they do then no longer matters.
     */
    @After
    public void drainLateAnswers() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a screen the test left behind
            }
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The screen that an in-app link (the ACTION_VIEW a tapped entry started) opens: the system hands it to
     * the router SchemeActivity, whose start is returned.
     */
    protected static Intent route(Intent link) {
        assertEquals(SchemeActivity.class.getName(), context().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SchemeActivity router = Robolectric.buildActivity(SchemeActivity.class, link).create().get();
        return shadowOf(router).getNextStartedActivity();
    }

    /**
     * Opens the mine tab as TabActivity holds it and taps its served entry with the title (one of the tools
     * or shop channels the server gives the signed-in user); returns the link that the tap started.
     */
    protected static Intent tapMineEntry(String title) throws InterruptedException {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent(context(), TabActivity.class)).setup().get();
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        NewMineActivity mine = Robolectric.buildActivity(NewMineActivity.class, tab).setup().get();
        GridView[] menus = {mine.findViewById(R.id.usercenter_mytool), mine.findViewById(R.id.usercenter_list_staff)};
        await(() -> menus[1].getAdapter().getCount() > 0);
        for (GridView menu : menus) {
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (title.equals(((MsgMstoresButton) menu.getAdapter().getItem(i)).getTitle())) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                    return shadowOf(mine).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no entry " + title + " on the mine tab");
    }

    /**
     * Idles the main looper until the condition holds (the app's requests run on other threads); a
     * condition that throws because the screen is not there yet counts as not yet, until the last try.
     * An exception that the screen's own code throws (a row that fails to bind while the condition lays
     * out a list) fails at once.
     */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v;
            try {
                v = value.get();
            } catch (RuntimeException e) {
                if (i == 799 || fromApp(e)) {
                    throw e;
                }
                v = null;
            }
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Whether the exception comes from the program rather than from the test's own code: the nearest
     * frame of the project's classes (outside the libraries) is one of the main classes.
     */
    private static boolean fromApp(RuntimeException e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            java.net.URL file = AppTestBase.class.getClassLoader()
                    .getResource(frame.getClassName().replace('.', '/') + ".class");
            if (file != null && file.toString().contains("/target/test-classes/")) {
                return false;
            }
            if (file != null && file.toString().contains("/target/classes/")) {
                return true;
            }
        }
        return false;
    }

    /** The next activity that the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }
}
