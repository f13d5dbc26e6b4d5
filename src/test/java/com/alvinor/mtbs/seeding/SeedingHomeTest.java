package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home page (the live video's launcher entry opens it): the live rooms, on air first; a tap opens the room on the live page. */
public class SeedingHomeTest extends SeedingTestBase {

    /** The live-video app started the way a launcher starts it: from its own launcher entry in the app's manifest. */
    private static MainActivity fromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        for (ResolveInfo entry : context().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.equals(MainActivity.class.getName())) {
                assertEquals("直播", entry.loadLabel(context().getPackageManager()).toString());
                Intent start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return Robolectric.buildActivity(MainActivity.class, start).setup().get();
            }
        }
        throw new AssertionError("no launcher entry for the live video");
    }

    @Test
    public void listsRoomsAndOpensTheTappedOne() throws Exception {
        MainActivity main = fromLauncher();
        ListView rooms = (ListView) main.findViewById(R.id.lv_live);
        await(() -> rooms.getAdapter().getCount() == 2);
        List<View> rows = rows(rooms);
        assertEquals("春季护肤好物推荐", text(rows.get(0), R.id.tv_live_title));
        assertEquals("美妆小雅", text(rows.get(0), R.id.tv_live_host));
        assertEquals("直播中", text(rows.get(0), R.id.tv_live_state));
        assertEquals("3人在看", text(rows.get(0), R.id.tv_live_num));
        assertEquals("面部护理手法教学", text(rows.get(1), R.id.tv_live_title));
        assertEquals("未开播", text(rows.get(1), R.id.tv_live_state));

        rooms.performItemClick(rows.get(1), 1, 1);
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("面部护理手法教学", text(main, R.id.tv_room_title));
        assertEquals("护肤达人阿珍", text(main, R.id.tv_room_host));
        assertEquals("168132", text(main, R.id.et_room_no));
    }

    @Test
    public void signedOutUserGetsNoRooms() throws Exception {
        context().getSharedPreferences("MTBS", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity main = openMain(0);
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_live)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
    }
}
