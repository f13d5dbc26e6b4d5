package com.alvinor.mtbs.talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Signed in as the seed's 10001 (测试用户); screens opened here are closed after each test (their timers stop).
 * The message poll (service.ChatTimerThread) starts with the first talk base screen and then runs for the
 * rest of the test run, reading the user of the screen shown last: tests that wait for messages open a talk
 * base screen (chat, discovery) first, and stay in the default graphics sandbox so that one poll serves them.
 */
public abstract class TalkTestBase extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        signInAs(10001, "13800000000", "测试用户");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the screen finished itself
            }
        }
    }

    /** Signs in as another user of the same phone (as the other side of a chat). */
    protected static void signInAs(int userId, String mobile, String nickName) {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":" + userId + ",\"accountMobile\":\"" + mobile
                        + "\",\"nickName\":\"" + nickName + "\"}")
                .commit();
        BaseListAdapter.user = null;
        TalkTabActivity.user = null;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(context(), type);
    }

    /** Opens the screen the activity started last, waiting for it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = nextStarted(from);
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The texts of every TextView under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list's rows (its adapter's views, without the header and footer) once it has at least n. */
    protected static List<View> rows(ListView list, int n) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() >= n);
        ListAdapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(adapter.getView(i, null, list));
        }
        return out;
    }

    /** The row of the list whose texts hold the text. */
    protected static View row(ListView list, String text) throws InterruptedException {
        View found = await(() -> {
            ListAdapter adapter = list.getAdapter();
            if (adapter == null) {
                return null;
            }
            for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
                View v = adapter.getView(i, null, list);
                if (texts(v).contains(text)) {
                    return v;
                }
            }
            return null;
        });
        return found;
    }

    /** Taps the list row at the adapter position as the user would. */
    protected static void tap(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    protected static Map<String, Object> record(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }

    protected static List<Map<String, Object>> records(String collection, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.store().list(collection)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }
}
