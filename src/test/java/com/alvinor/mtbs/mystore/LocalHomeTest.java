package com.alvinor.mtbs.mystore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.GlobalThread;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalCityListActivity2;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalHomeActivity;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalSearchActivity;
import com.alvinor.mtbs.mystore.bean.MsgServiceArea;
import com.alvinor.mtbs.talk.bean.GlobalPosition;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The local service home as the in-app link page/locationservice opens it, and its city list. */
public class LocalHomeTest extends MyStoreTestBase {

    /**
     * The city list is a talk base screen, which starts the app's one chat poll for the process, and
     * the poll reports the position it finds to the chat server; both are ended here, as when the
     * app stops, so that the next screen to need the poll starts its own from no position.
     */
    @After
    public void noPositionNoChatPoll() throws Exception {
        System.clearProperty("amap.location");
        Field thread = GlobalThread.class.getDeclaredField("thread");
        thread.setAccessible(true);
        Thread poll = (Thread) thread.get(null);
        for (int i = 0; i < 100 && poll != null && poll.isAlive(); i++) {
            poll.interrupt();
            poll.join(50);
        }
        GlobalThread.setThread(null);
        Field alive = GlobalThread.class.getDeclaredField("alive");
        alive.setAccessible(true);
        alive.setBoolean(null, false);
        GlobalPosition.setJin(0);
        GlobalPosition.setWei(0);
    }

    private static List<String> cities(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((MsgServiceArea) list.getAdapter().getItem(i)).getAreaName());
        }
        return names;
    }

    @Test
    public void homeShowsTheCityItIsInAndAnotherCityIsChosen() throws Exception {
        System.setProperty("amap.location", "32.06,118.79,江苏省,南京,鼓楼区,中山路1号");
        MyStoreLocalHomeActivity home = Robolectric.buildActivity(MyStoreLocalHomeActivity.class,
                new Intent(context(), MyStoreLocalHomeActivity.class)).setup().get();
        TextView city = home.findViewById(R.id.tv_local);
        await(() -> "南京".equals(city.getText().toString()));
        GridView icons = home.findViewById(R.id.icon_gridview);
        await(() -> icons.getAdapter().getCount() == 3);
        await(() -> home.findViewById(R.id.event_webview).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.right_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyStoreLocalCityListActivity2.class.getName(), pick.intent.getComponent().getClassName());
        MyStoreLocalCityListActivity2 list = Robolectric.buildActivity(MyStoreLocalCityListActivity2.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.smser_listview);
        await(() -> cities(rows).size() == 4);
        // by the names' first letter
        assertEquals(List.of("北京", "南通", "南京", "上海"), cities(rows));
        ((EditText) list.findViewById(R.id.et_search)).setText("通");
        assertEquals(List.of("南通"), cities(rows));
        tap(rows, rows.getHeaderViewsCount());
        assertEquals(1002, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("南通", chosen.getStringExtra("areaName"));

        shadowOf(home).receiveResult(pick.intent, 1002, chosen);
        assertEquals("南通", city.getText().toString());
        assertEquals("120.871901", context().getSharedPreferences("data", Context.MODE_PRIVATE).getString("sp_string_longitude", ""));
        home.findViewById(R.id.center_layout).performClick();
        assertEquals(MyStoreLocalSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
