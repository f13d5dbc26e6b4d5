package com.alvinor.mtbs.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.kaoqinlist.KaoqinListActivity;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The staff pages of the link yuangongliebiao (type 1: StaffActListActivity, else KaoqinListActivity). */
public class StaffPagesTest extends AttendanceTestBase {

    private static void latePunchToday() {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("Id", 201L);
        r.put("userId", 10001L);
        r.put("campanyId", 1L);
        r.put("kind", "work");
        r.put("style", 1L);
        r.put("dates", today());
        r.put("ClockTime", today() + " 09:35");
        r.put("state", 0L);
        server.store().put("kqRecords", r);
    }

    private static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void attendancePageShowsMonthCountsTodayAndMenus() throws Exception {
        latePunchToday();
        signIn(10001);
        KaoqinListActivity page = Robolectric.buildActivity(KaoqinListActivity.class,
                new Intent(context(), KaoqinListActivity.class)).setup().get();
        View root = page.getWindow().getDecorView();
        await(() -> "测试用户-KQ001".equals(text(root, R.id.tv_username)));
        assertEquals("美容部-美容师", text(root, R.id.tv_zhiwei));
        assertEquals("考勤\n1", text(root, R.id.tv_kaoqin));
        assertEquals("迟到\n1", text(root, R.id.tv_chidao));
        assertEquals("无课程信息", text(root, R.id.tv_kecheng));
        await(() -> "09:35".equals(text(root, R.id.tv_shangbanshijian)));
        assertEquals("未打卡", text(root, R.id.tv_xiabanshijian));

        RecyclerView icons = (RecyclerView) page.findViewById(R.id.rv_icon);
        frame();
        assertEquals(2, icons.getAdapter().getItemCount());
        View dorm = icons.getChildAt(1);
        assertEquals("宿舍打卡", text(dorm, R.id.tv_title));
        dorm.performClick();
        assertEquals(Uri.parse("matansalon://mm.app.example/oa/sushestaffpunchin"), nextStarted(page).getData());

        // the staff page (type=1) shows the review menus and the company's banner
        StaffActListActivity staff = Robolectric.buildActivity(StaffActListActivity.class,
                new Intent(context(), StaffActListActivity.class)).setup().get();
        RecyclerView menus = (RecyclerView) staff.findViewById(R.id.rv_icon);
        await(() -> menus.getAdapter().getItemCount() == 1);
        frame();
        assertEquals("考勤确认", text(menus.getChildAt(0), R.id.tv_title));
        await(() -> staff.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE
                && "09:35".equals(text(staff.getWindow().getDecorView(), R.id.tv_shangbanshijian)));
    }

    @Test
    public void nonStaffIsTold() throws Exception {
        signIn(18002);
        Robolectric.buildActivity(KaoqinListActivity.class, new Intent(context(), KaoqinListActivity.class)).setup();
        // both of the page's calls say so
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您还不是员工", toast());
    }
}
