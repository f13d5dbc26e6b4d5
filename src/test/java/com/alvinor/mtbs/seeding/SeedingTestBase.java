package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alvinor.mtbs.AppTestBase;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity1;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Live-video tests: signed in as the seed's 10001; the rooms of seed-seeding.json. */
abstract class SeedingTestBase extends AppTestBase {

    @Before
    public void signIn() {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().putBoolean("is_login", true)
                .putString("user", "{\"userId\":10001}").commit();
    }

    /** The live-video app on the page of the index, as an Intent with MainActivity's "index" extra opens it. */
    static MainActivity openMain(int index) {
        Intent intent = new Intent(context(), MainActivity.class).putExtra(MainActivity.INTENTNAME_INDEX, index);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The live page's room entered: the settings screen it opens for the room. */
    static SplashActivity settingsFor(String roomNo) throws InterruptedException {
        MainActivity main = openMain(1);
        ((EditText) main.findViewById(R.id.et_room_no)).setText(roomNo);
        main.findViewById(R.id.bt_enter_room).performClick();
        return openSettings(nextStarted(main));
    }

    /** The settings screen, as the live page opens it. */
    static SplashActivity openSettings(Intent intent) {
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Fills in the engine's user id and the role, starts, and opens the room screen it starts
     * (DemoActivity upright, DemoActivity1 across).
     */
    @SuppressWarnings("unchecked")
    static Activity start(SplashActivity settings, String userId, boolean host) throws Exception {
        ((EditText) settings.findViewById(R.id.et_demo_userid)).setText(userId);
        ((ToggleButton) settings.findViewById(R.id.et_demo_roleid)).setChecked(host);
        settings.findViewById(R.id.start).performClick();
        Intent next = nextStarted(settings);
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        assertTrue(screen == DemoActivity.class || screen == DemoActivity1.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows the list's adapter makes. */
    static List<View> rows(ListView list) {
        Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The engine user ids in the room, as the conference server keeps them. */
    @SuppressWarnings("unchecked")
    static List<Long> members(long confId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> m : (List<Map<String, Object>>) room(confId).get("members")) {
            ids.add((Long) m.get("userId"));
        }
        return ids;
    }

    static Map<String, Object> room(long confId) {
        return server.store().find("liveRooms", "confId", confId);
    }

    static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.content);
    }
}
