package com.alvinor.mtbs.seeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.action.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Watching a room from the live page: entered as a viewer, with video and with sound only. */
public class SeedingPlayTest extends SeedingTestBase {

    @Test
    public void viewerSeesTheRoomsMembers() throws Exception {
        SplashActivity settings = settingsFor("168131");
        assertEquals("168131", text(settings, R.id.et_demo_confid));
        String pullUrl = text(settings, R.id.et_pull_rtmpid);
        assertTrue(pullUrl.endsWith("/168131"));
        Activity room = start(settings, "30001", false);

        room.findViewById(R.id.link_bt).performClick();
        ListView users = await(() -> (ListView) room.findViewById(R.id.ulistView));
        await(() -> users.getAdapter().getCount() == 3);
        await(() -> "进入房间成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20001", text(rows(users).get(0), R.id.enterid));
        assertEquals("20002", text(rows(users).get(1), R.id.enterid));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imageapplySpeak).getVisibility());
        assertTrue(members(168131).contains(30001L));
        assertEquals(20001L, room(168131).get("hostId"));

        room.findViewById(R.id.audio_bt).performClick();
        ListView voices = await(() -> (ListView) room.findViewById(R.id.alistView));
        await(() -> voices.getAdapter().getCount() == 3);
        assertEquals("20001", text(rows(voices).get(0), R.id.enterid));

        room.findViewById(R.id.pull_bt).performClick();
        await(() -> pullUrl.equals(text(room, R.id.tv_pull_url)));
    }

    @Test
    public void roomNumberUserIdAndAirAreChecked() throws Exception {
        MainActivity main = openMain(1);
        ((EditText) main.findViewById(R.id.et_room_no)).setText("");
        main.findViewById(R.id.bt_enter_room).performClick();
        assertEquals("请输入房间号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        SplashActivity settings = settingsFor("168131");
        ((EditText) settings.findViewById(R.id.et_demo_userid)).setText("abc");
        settings.findViewById(R.id.start).performClick();
        assertEquals("参数设置有误!", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.findViewById(R.id.et_demo_userid).hasFocus());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // a viewer cannot enter a room that is not on air
        Activity room = start(settingsFor("168132"), "30002", false);
        room.findViewById(R.id.link_bt).performClick();
        await(() -> "进入房间失败!".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(room).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(room.isFinishing());
        assertFalse(members(168132).contains(30002L));
    }
}
