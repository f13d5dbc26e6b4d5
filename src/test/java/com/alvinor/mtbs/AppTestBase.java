package com.alvinor.mtbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.activity.IndexActivity;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.activity.SchemeActivity;
import com.alvinor.mtbs.activity.SlidePagerActivity;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.activity.UserCenter_StaffActivity;
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.tabhost.TabActivity;

import backend.BackendServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
     * Signs in on the login screen that the intent opens (null: the app's start, through the guide on a
     * first start) as a user does: the phone, then the password in the dialog; returns the tabs' start.
     */
    protected static Intent logIn(Intent loginScreen, String phone, String password) throws InterruptedException {
        if (loginScreen == null) {
            loginScreen = nextStarted(Robolectric.buildActivity(IndexActivity.class).setup().get());
            if (SlidePagerActivity.class.getName().equals(loginScreen.getComponent().getClassName())) {
                loginScreen = nextStarted(Robolectric.buildActivity(SlidePagerActivity.class, loginScreen).setup().get());
            }
        }
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
        ((TextView) login.findViewById(R.id.user_name)).setText(phone);
        login.findViewById(R.id.login_button).performClick();
        Dialog prompt = awaitDialog(R.id.login_et_password);
        ((TextView) prompt.findViewById(R.id.login_et_password)).setText(password);
        prompt.findViewById(R.id.confirm).performClick();
        Intent tabs = nextStarted(login);
        assertEquals(TabActivity.class.getName(), tabs.getComponent().getClassName());
        return tabs;
    }

    /**
     * From the app's start: signs in on the login screen and answers the Intent of the tab with the title, as the
     * tabs hold it (what the tabs started on opening, their h5 sign-in, is dropped).
     */
    protected static Intent tabFromStart(String title, String phone, String password) throws InterruptedException {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, logIn(null, phone, password)).setup().get();
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // the tabs' h5 sign-in
        }
        return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(title)).getContentAsIntent();
    }

    /**
     * Opens the mine tab as TabActivity holds it and taps its entry that shows the title (one of the tools
     * or shop channels the server gives the signed-in user, or 登出); returns the screen or link the tap started
     * (what the tabs started before it, their h5 sign-in after a login, is dropped).
     */
    protected static Intent tapMineEntry(String title) throws InterruptedException {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent(context(), TabActivity.class)).setup().get();
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("我的")).getContentAsIntent();
        NewMineActivity mine = Robolectric.buildActivity(NewMineActivity.class, tab).setup().get();
        GridView[] menus = {mine.findViewById(R.id.usercenter_mytool), mine.findViewById(R.id.usercenter_list_staff)};
        await(() -> menus[1].getAdapter().getCount() > 0);
        for (GridView menu : menus) {
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                View entry = menu.getAdapter().getView(i, null, menu);
                if (title.equals(((TextView) entry.findViewById(R.id.mine_item_text)).getText().toString())) {
                    menu.performItemClick(entry, i, menu.getAdapter().getItemId(i));
                    Intent tapped = shadowOf(mine).getNextStartedActivity();
                    while (shadowOf(mine).getNextStartedActivity() != null) {
                        // started before the tap
                    }
                    return tapped;
                }
            }
        }
        throw new AssertionError("no entry " + title + " on the mine tab");
    }

    /** Opens the mine tab's 员工专区 (the staff menu) and taps its served entry with the title; returns the screen it opens. */
    protected static Intent tapStaffEntry(String title) throws InterruptedException {
        UserCenter_StaffActivity menu = Robolectric.buildActivity(UserCenter_StaffActivity.class, route(tapMineEntry("员工专区"))).setup().get();
        ListView list = menu.findViewById(R.id.usercenter_list_staff);
        await(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((Mine) list.getAdapter().getItem(i)).Title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                return route(shadowOf(menu).getNextStartedActivity());
            }
        }
        throw new AssertionError("no entry " + title + " in the staff menu");
    }

    /** The text of a view that the window shows with a size once scrolled to. */
    protected static String seen(View v) {
        return ((TextView) inWindow(v)).getText().toString();
    }

    /** The laid-out row of the list, grid or recycler that holds a view with the id and the text. */
    protected static View row(ViewGroup list, int id, String text) throws InterruptedException {
        return await(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View t = list.getChildAt(i).findViewById(id);
                if (t instanceof TextView && text.contentEquals(((TextView) t).getText())) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** From the app's start: signs in, taps the home tab's icon with the title; answers the screen its link opens. */
    protected static Intent homeIcon(String title) throws InterruptedException {
        Intent tab = tabFromStart(context().getString(R.string.convenient), "13800000000", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tab).setup().get();
        tapOnScreen(row((RecyclerView) home.findViewById(R.id.rv_icon), R.id.tv_icon, title));
        return route(nextStarted(home));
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

    /**
     * Taps the view as a finger does: it must be shown in its window (see inWindow); then clicks it (a list row
     * with no listener of its own: its list's item click).
     */
    protected static void tapOnScreen(View v) {
        inWindow(v);
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /**
     * The view, scrolled into its laid-out window (each scrolling ancestor is asked to bring it in); fails when it
     * is not shown there with a size.
     */
    protected static <T extends View> T inWindow(T v) {
        layOut(v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        layOut(v);
        Rect seen = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError("no finger reaches " + v + ": " + v.getWidth() + "x" + v.getHeight() + ", in the window " + seen);
        }
        return v;
    }

    /** Lays out the view's window as the screen shows it now. */
    protected static void layOut(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        if (root.getWidth() > 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    /** Waits for the latest dialog that holds the view. */
    protected static Dialog awaitDialog(int viewId) throws InterruptedException {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
        });
    }

    /** The next activity that the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Pays the settlement screen's order from the balance with the pay password; answers the order list's Intent. */
    protected static Intent payFromBalance(Intent settle) throws Exception {
        SettlementActivity activity = Robolectric.buildActivity(SettlementActivity.class, settle).setup().get();
        TextView amount = activity.findViewById(R.id.amounts);
        await(() -> amount.getText().length() > 0);
        tapOnScreen(activity.findViewById(R.id.now_payment));
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.settlepay_et_password)).setText("654321");
        tapOnScreen(pay.findViewById(R.id.settle_btn_commit));
        return nextStarted(activity);
    }
}
