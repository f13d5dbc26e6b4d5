package com.alvinor.mtbs.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.AppTestBase;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Daily-log tests: a signed-in staff member of the seed (seed-oa.json) and the screens' lists. */
abstract class OaTestBase extends AppTestBase {

    /** Signs in as the seed user with this id (10001 staff, 10002 supervisor, 10003 manager). */
    static void signIn(int userId) {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":" + userId + "}").commit();
    }

    /** Runs the main thread's due work and a frame, so new list rows are laid out. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The laid-out rows of a list. */
    static List<View> rows(RecyclerView list) {
        frame();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with this id inside the row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** oa.MainActivity on the tab page its in-app link opens (oapage/mytemplate the write tab, oapage/readlog the read tab). */
    static MainActivity tabs(String route) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("matansalon://mm.app.example/oapage/" + route));
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, route(link)).setup().get();
        frame();
        return tabs;
    }

    /** The tab page of this kind that oa.MainActivity's pager made. */
    static <T extends Fragment> T page(FragmentActivity tabs, Class<T> type) {
        for (Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not made");
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The stored record of a collection whose field holds the value, or null. */
    static Map<String, Object> stored(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }
}
