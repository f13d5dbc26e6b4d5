package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CheckWork_MonthListActivity;
import com.alvinor.mtbs.activity.CheckWork_PunchClockNewActivity;
import com.alvinor.mtbs.activity.HtmlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Punching in with a photo at the shop (the oa link staffpunchin), the range rule. */
public class PunchTest extends AttendanceTestBase {

    /** The Intent SchemeActivity builds for matansalon://.../oa/staffpunchin?kqtype=1. */
    private CheckWork_PunchClockNewActivity open() throws Exception {
        Intent link = new Intent(context(), CheckWork_PunchClockNewActivity.class).putExtra("kqtype", "2");
        CheckWork_PunchClockNewActivity activity = Robolectric.buildActivity(CheckWork_PunchClockNewActivity.class, link).setup().get();
        await(() -> Long.valueOf(2).equals(server.store().find("kqStaff", "userId", 10001L).get("kqType")));
        return activity;
    }

    @Test
    public void punchAtShopIsStoredAndShownInRecords() throws Exception {
        signIn(10001);
        CheckWork_PunchClockNewActivity activity = open();
        takePhoto(activity);
        position(AT_SHOP);
        int before = records(10001).size();
        punch(activity);
        Intent web = nextStarted(activity);
        assertEquals(HtmlActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Map<String, Object> r = records(10001).get(before);
        assertEquals(today(), r.get("dates"));
        assertEquals(1L, r.get("style"));
        assertEquals("上海市黄浦区示范路3号", r.get("address"));
        assertEquals(2L, r.get("kqType"));

        CheckWork_MonthListActivity list = Robolectric.buildActivity(CheckWork_MonthListActivity.class).setup().get();
        ListView days = (ListView) list.findViewById(R.id.news_listview);
        await(() -> rows(days).size() == 3);
        assertEquals(today(), text(rows(days).get(0), R.id.monthlsit_tv_date));
        assertEquals(((String) r.get("ClockTime")).substring(11), text(rows(days).get(0), R.id.loglist_tv_startworkvalue));
        assertEquals("未打卡", text(rows(days).get(0), R.id.loglist_tv_endworkvalue));
    }

    @Test
    public void punchOutOfRangeOrWithoutPhotoIsRefused() throws Exception {
        signIn(10001);
        CheckWork_PunchClockNewActivity activity = open();
        activity.findViewById(R.id.button).performClick();
        assertEquals("请先拍照", toast());

        takePhoto(activity);
        position("31.2500,121.4737,上海市,上海市,静安区,上海市静安区远处路8号");
        int before = records(10001).size();
        punch(activity);
        String refused = awaitToast("不在考勤范围内");
        assertTrue(refused, refused.contains("2179米"));
        assertEquals(before, records(10001).size());
        assertFalse(activity.isFinishing());
    }
}
