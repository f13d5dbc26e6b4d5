package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alvinor.mtbs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home page: the live rooms, on air first; a tap opens the room on the live page. */
public class SeedingHomeTest extends SeedingTestBase {

    @Test
    public void listsRoomsAndOpensTheTappedOne() throws Exception {
        MainActivity main = openMain(0);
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
