package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.DemoActivity1;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Going on air: the room entered as its host, then the camera's stream published. */
public class SeedingStartTest extends SeedingTestBase {

    @Test
    public void hostPutsRoomOnAirAndPublishes() throws Exception {
        Activity room = start(settingsFor("168132"), "40001", true);
        room.findViewById(R.id.link_bt).performClick();
        await(() -> "进入房间成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.toollist).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.imageapplySpeak).getVisibility());
        assertEquals(40001L, room(168132).get("hostId"));

        ListView rooms = (ListView) openMain(0).findViewById(R.id.lv_live);
        await(() -> rooms.getAdapter().getCount() == 2);
        assertEquals("面部护理手法教学", text(rows(rooms).get(1), R.id.tv_live_title));
        assertEquals("直播中", text(rows(rooms).get(1), R.id.tv_live_state));

        room.findViewById(R.id.push_bt).performClick();
        ViewGroup preview = await(() -> (ViewGroup) room.findViewById(R.id.pushViewContainer));
        room.findViewById(R.id.bt_push_url).performClick();
        assertEquals(1, preview.getChildCount());
        room.findViewById(R.id.bt_stoppush).performClick();
        assertEquals(0, preview.getChildCount());
        // leaving the room screen's room took it off air
        await(() -> room(168132).get("hostId") == null);
    }

    @Test
    public void aRoomOnAirKeepsItsHostAndABadAddressIsNotPublished() throws Exception {
        SplashActivity settings = settingsFor("168131");
        ((EditText) settings.findViewById(R.id.et_demo_rtmpid)).setText("http://push.example/168131");
        settings.findViewById(R.id.land).performClick();
        Activity room = start(settings, "40002", true);
        assertTrue(room instanceof DemoActivity1);
        room.findViewById(R.id.link_bt).performClick();
        await(() -> "进入房间成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imageapplySpeak).getVisibility());
        assertEquals(20001L, room(168131).get("hostId"));
        assertTrue(members(168131).contains(40002L));

        room.findViewById(R.id.push_bt).performClick();
        await(() -> (View) room.findViewById(R.id.bt_push_url)).performClick();
        await(() -> "打开RTMP链接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
